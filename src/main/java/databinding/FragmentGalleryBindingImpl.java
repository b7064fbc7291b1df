/*
 * Connects the gallery's close image to its RecipeImagesListViewModel. A full rebind installs a
 * click listener, and each click hands the view model's events flow and the model itself to
 * emitUnitInViewModel. The list is only looked up by id, and no flow or field is observed, so no
 * data change ever triggers a rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel;

import app.adapters.FlowsKt;
import app.binding.GalleryBinding;

/**
 * Binds the gallery's close button to the view model's events, which the screen closes on. Dirty
 * bits: 0x1 a new view model, 0x2 a full rebind.
 */
public final class FragmentGalleryBindingImpl extends GalleryBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The list has an id but no binding expression, so mapBindings finds it through this table
        // and puts it in slot 2.
        sViewsWithIds.put(R.id.list, 2);
    }

    private long mDirtyFlags = -1L;

    public FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are three slots: 0 is the root ConstraintLayout, 1 the close image and 2 the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (RecyclerView) bindings[2], (ConstraintLayout) bindings[0]);
        this.close.setTag(null);
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        this.mViewModel = (RecipeImagesListViewModel) variable;
        synchronized (this) {
            // This bit only marks a pass as pending. executeBindings acts on 0x2 alone, so
            // swapping the view model changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so only setVariable and invalidateAll schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener reads the view model when clicked, so it is set on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.close.setOnClickListener(view -> onCloseClick());
        }
    }

    /**
     * Nothing happens without a view model.
     */
    private void onCloseClick() {
        // Reads the field at click time, so the most recently bound view model is the one used.
        RecipeImagesListViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            FlowsKt.emitUnitInViewModel(viewModel.getEvents(), viewModel);
        }
    }
}
