/*
 * Binds the take-photo header to a RecipeVideoController. The image shows the controller's
 * getVideoStateFlow result, and clicks on the badge, the label and the Flow helper each call
 * loadVideo. Nothing is observed, so the image updates only when setVariable replaces the
 * controller or invalidateAll runs. Both of those set bits in mDirtyFlags and request a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import app.ui.listeners2.IndexedClickListener;
import app.factory.ImageSource;
import recipe.video.RecipeVideoController;

public final class ItemHeaderTakePhotoBindingImpl extends ItemHeaderTakePhotoBinding implements IndexedClickListener.IndexedClickCallback {

    public final IndexedClickListener clickListener;
    public final IndexedClickListener clickListener2;
    public final IndexedClickListener clickListener3;

    public final Flow mboundView2;
    /**
     * Bits: 1 controller set, 2 rebind everything.
     */
    public long mDirtyFlags;

    public ItemHeaderTakePhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Index 0 is the root ConstraintLayout, 1 the image, 2 the Flow, 3 the badge and 4 the
        // label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemHeaderTakePhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DesignImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.image.setTag(null);
        this.badge.setTag(null);
        this.label.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView2 = (Flow) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Click indices: 3 for the label, 1 for the Flow and 2 for the badge, matched by the
        // switch in onItemClick.
        this.clickListener = new IndexedClickListener(this, 3);
        this.clickListener2 = new IndexedClickListener(this, 1);
        this.clickListener3 = new IndexedClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every value is cast to RecipeVideoController whatever the variable id.
        this.viewModel = (RecipeVideoController) value;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RecipeVideoController viewModel = this.viewModel;
        ImageSource imageSourceVideoState = null;
        // Mask 3 runs this on a controller change or a full rebind; the value is read once here
        // and not observed afterwards.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                imageSourceVideoState = viewModel.getVideoStateFlow();
            }
            // A missing controller passes null to setImage.
            this.image.setImage(imageSourceVideoState);
        }
        // Bit 2 is set only by invalidateAll, so the click listeners are attached once per full
        // invalidation.
        if ((dirtyFlags & 2) != 0) {
            this.badge.setOnClickListener(this.clickListener3);
            this.label.setOnClickListener(this.clickListener);
            this.mboundView2.setOnClickListener(this.clickListener2);
        }
    }

    @Override
    public final void onItemClick(int j) {
        // All three indices do the same thing; clicks before a controller is set are ignored.
        RecipeVideoController viewModel;
        switch(j) {
            case 1: {
                viewModel = this.viewModel;
                boolean viewModelJavaNotNull = (viewModel) != null;
                if (viewModelJavaNotNull) {
                    viewModel.loadVideo();
                }
                break;
            }
            case 3: {
                viewModel = this.viewModel;
                boolean viewModelJavaNotNull = (viewModel) != null;
                if (viewModelJavaNotNull) {
                    viewModel.loadVideo();
                }
                break;
            }
            case 2: {
                viewModel = this.viewModel;
                boolean viewModelJavaNotNull = (viewModel) != null;
                if (viewModelJavaNotNull) {
                    viewModel.loadVideo();
                }
                break;
            }
        }
    }
}
