/*
 * Binds one document highlight item to a row with an image, a title and a clickable root.
 * setVariable stores the item and marks bit 1; executeBindings then copies the item's image and
 * title into the views, and on a full rebind also attaches one shared click listener to the root.
 * Clicks come back through onItemClick, which reads the current item and hands its image URI to
 * the item's own listener.
 */
package app.binding;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.enki.Enki750g.R;
import com.gardenor.food.daldaLor.highlights.DocumentHighlightItem;
import com.gardenor.food.design.DesignImageView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.factory.ImageSource;
import app.ui.listeners2.IndexedClickListener;
import app.ui.listeners2.IndexedClickListener.IndexedClickCallback;

/**
 * Dirty bits: 1 means highlights changed, 2 means full rebind. executeBindings() clears them and applies only
 * the affected views.
 */
public final class ItemDocumentBigBindingImpl extends ItemDocumentBigBinding implements IndexedClickCallback {
    public final IndexedClickListener clickListener;
    public long dirtyFlags;
    public final ConstraintLayout root;

    public ItemDocumentBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Maps three views from the layout: index 0 is the root constraint layout, 1 the image and
        // 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemDocumentBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DesignImageView) bindings[1], (TextView) bindings[2]);
        // Replaced by 2 in invalidateAll() below.
        this.dirtyFlags = -1;
        // Clears the layout tags on the bound views after mapping.
        this.image.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.root = constraintLayout;
        constraintLayout.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root under the data binding id so later lookups of the root
        // return this instance.
        root.setTag(R.id.dataBinding, this);
        // Created once and attached in executeBindings() only on a full rebind. The item is read at click time,
        // so a later change to highlights needs no new listener.
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit, so executeBindings() also reattaches the click listener.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any variable id is taken as the highlight item; a value of another type fails the cast.
        this.highlights = (DocumentHighlightItem) value;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public void executeBindings() {
        String t;
        ImageSource imageSource;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DocumentHighlightItem documentHighlightItem = this.highlights;
        // Masks both bits: after setVariable alone the flags are 1, so the views refresh but the
        // listener is not reattached; after invalidateAll they are 2 and both happen.
        long j = dirtyFlags & 3;
        // A null item still rebinds, clearing the image and setting a null title.
        if (j == 0 || documentHighlightItem == null) {
            t = null;
            imageSource = null;
        } else {
            ImageSource img = documentHighlightItem.image;
            t = documentHighlightItem.title;
            imageSource = img;
        }
        if (j != 0) {
            this.image.setImage(imageSource);
            TextViewBindingAdapter.setText(this.title, t);
        }
        if ((dirtyFlags & 2) != 0) {
            this.root.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public void onItemClick(int arg) {
        // The click index is unused; nothing happens while no item is bound or its image URI is
        // null.
        DocumentHighlightItem documentHighlightItem = this.highlights;
        if ((documentHighlightItem != null ? 1 : 0) != 0) {
            Uri uri = documentHighlightItem.imageUri;
            if (uri != null) {
                documentHighlightItem.listener.onClick(uri);
            }
        }
    }
}
