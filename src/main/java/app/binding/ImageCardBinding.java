/*
 * Binds a poll-end card whose image acts as a close control. The only view work is attaching a
 * click listener to the image, and a click calls closePoll on the listener of the bound
 * ListenerHolder. Bit 1 of mDirtyFlags marks a new holder and bit 2 a full invalidation.
 * executeBindings acts only on bit 2, because the holder is read when the click happens.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listeners2.IndexedClickListener;
import com.enki.Enki750g.R;
import com.google.android.material.card.MaterialCardView;
import poll.ListenerHolder;

public final class ImageCardBinding extends ItemPollEndBinding implements IndexedClickListener.IndexedClickCallback {
    public long mDirtyFlags = -1;
    public final IndexedClickListener mCallback1;
    public final ImageView mboundView1;

    public ImageCardBinding(DataBindingComponent bindingComponent, View root) {
        super(root, bindingComponent);
        // Two slots: 0 is the card and 1 is the image.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position) {
        ListenerHolder listenerHolder = this.viewModel;
        boolean listenerHolderNotNull = listenerHolder != null;
        // A click that arrives before a holder is bound is dropped.
        if (listenerHolderNotNull) {
            listenerHolder.getListener().closePoll();
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        // variableId is ignored: any variable is cast to ListenerHolder, and a value of another
        // type throws ClassCastException.
        viewModel = (ListenerHolder) object;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // A new holder (bit 1) needs no view update, since onItemClick reads viewModel at the
        // moment of the click.
        if ((dirtyFlags & 2) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
