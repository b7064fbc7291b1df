/*
 * Shows an error state in an EmptyView: the exception from the current ErrorViewState becomes the
 * view's error, and the view's reload action goes back to that state's action listener. Bit 1
 * marks a new state and bit 2 a full rebind, and executeBindings reads and clears them under the
 * object's lock.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.core.empty.EmptyView;
import com.gardenor.core.list.common.ErrorViewState;

import app.ui.listeners2.EmptyViewRetryListener;

public final class EmptyStateBinding extends ItemErrorBinding implements EmptyViewRetryListener.EmptyViewRetryCallback {
    public final EmptyView emptyView;
    public long mDirtyFlags;
    public final EmptyViewRetryListener reloadListener;

    public EmptyStateBinding(androidx.databinding.DataBindingComponent component, View view) {
        super(view, component);
        this.mDirtyFlags = -1L;
        this.emptyView = (EmptyView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
        this.emptyView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // onRetry does not check the id 1, so every retry goes to the current
        // state.
        this.reloadListener = new EmptyViewRetryListener(this, 1);
        invalidateAll();
    }

    @Override // app.ui.listeners2.EmptyViewRetryListener.EmptyViewRetryCallback
    public final void onRetry() {
        ErrorViewState errorViewState = this.state;
        if (errorViewState != null) {
            errorViewState.getActionListener().onRetry();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        Throwable th;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ErrorViewState errorViewState = this.state;
        // Both bits fall in mask 3; with no state bound, setError receives null.
        if ((3 & dirtyFlags) == 0 || errorViewState == null) {
            th = null;
        } else {
            th = errorViewState.getException();
        }
        if ((dirtyFlags & 3) != 0) {
            this.emptyView.setError(th);
        }
        // The reload listener is attached only on a full rebind; it is a final field, so attaching
        // it once is enough.
        if ((dirtyFlags & 2) != 0) {
            this.emptyView.setOnReload(this.reloadListener);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // variableId is ignored; obj must be an ErrorViewState or null, or the cast fails.
        this.state = (ErrorViewState) obj;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final synchronized boolean hasPendingBindings() {
        return this.mDirtyFlags != 0;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 2, which mask 3 covers, so both steps in executeBindings run.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
