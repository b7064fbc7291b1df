/*
 * Binds a plain string into the title row's text view: setVariable marks bit 1, invalidateAll bit
 * 2, and executeBindings clears both and writes the string if either was set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.enki.Enki750g.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ItemTitleBindingImpl extends ItemTitleBinding {
    public long dirtyFlags;

    public ItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Only one view is mapped, so the root itself is the title text view.
        super(bindingComponent, root, (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Overwritten by invalidateAll() below.
        this.dirtyFlags = -1;
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing observable is registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The variable id is ignored and any value is cast to String.
        this.title = (String) value;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String str = this.title;
        // Flags 2 from the constructor give 2 & 3 = 2, so the text is set even while title is
        // still null.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleView, str);
        }
    }
}
