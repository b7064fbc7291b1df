/*
 * Binds one highlight item to a clickable row: its image goes into a design image view and its
 * title into a text view. The item is not observed, so only setVariable and invalidateAll lead to
 * a rebind, where executeBindings copies both fields. A click on the row comes back through the
 * indexed listener to onItemClick, which hands the item's image URI to the item's own listener.
 */
package app.binding;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.daldaLor.highlights.DocumentHighlightItem;
import com.gardenor.food.design.DesignImageView;
import app.factory.ImageSource;
import app.ui.listeners2.IndexedClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class HighlightItemBinding extends DocumentSmallItemBinding implements IndexedClickListener.Callback {

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    /**
     * Row clicks come back to onItemClick on this binding.
     */
    public final IndexedClickListener clickListener;

    public HighlightItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout at 0, the image at 1 and the title at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private HighlightItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DesignImageView) bindings[1], (TextView) bindings[2]);
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DocumentHighlightItem viewModel = mViewModel;
        // Mask 3 joins the item bit and the initial bit, so either a new item or the first pass
        // refreshes the image and the title.
        long viewModelFlags = 3L & dirtyFlags;
        String viewModelTitle;
        ImageSource viewModelImage;
        // With no item set, both views are given null instead of keeping their previous content.
        if (viewModelFlags != 0L && viewModel != null) {
            viewModelTitle = viewModel.title;
            viewModelImage = viewModel.image;
        } else {
            viewModelTitle = null;
            viewModelImage = null;
        }
        if (viewModelFlags != 0L) {
            this.image.setImage(viewModelImage);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        // The click listener is attached only on the initial pass started by invalidateAll.
        if ((dirtyFlags & 2L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int position) {
        // The click position is not used, and a click does nothing when no item is set or its
        // imageUri is null.
        DocumentHighlightItem viewModel = mViewModel;
        if (viewModel != null) {
            Uri imageUri = viewModel.imageUri;
            if (imageUri != null) {
                viewModel.listener.onImageClick(imageUri);
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Sets only bit 1, so a new item refreshes the image and the title without reattaching the
        // click listener.
        mViewModel = (DocumentHighlightItem) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the bits with 2 alone; mask 3 still matches, so the first pass fills the
            // views and attaches the listener.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a bit to set here.
        return false;
    }
}
