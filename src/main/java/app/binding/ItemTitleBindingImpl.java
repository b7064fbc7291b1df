package app.binding;

import android.view.View;
import android.widget.TextView;

import com.enki.Enki750g.R;
import app.adapters.TextBindingAdapter;

public final class ItemTitleBindingImpl extends ItemTitleBinding {
    /**
     * Bit 1 means title changed and bit 2 means full rebind. (dirtyFlags & 3) != 0 triggers a text
     * update.
     */
    public long dirtyFlags;

    public ItemTitleBindingImpl(androidx.databinding.f_2 bindingComponent, View root) {
        super(bindingComponent, root, (TextView) k0(bindingComponent, root, 1, null, null)[0]);
        // Overwritten by i0() below.
        this.dirtyFlags = -1;
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i0();
    }

    @Override
    public void i0() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        o0();
    }

    @Override
    public boolean g0() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean m0(int localFieldId, int fieldId, Object object) {
        // There are no local fields, so nothing observable marks this dirty.
        return false;
    }

    @Override
    public boolean w0(Object value) {
        // A non-String value throws ClassCastException. A null title is passed on to setText as
        // is.
        this.title = (String) value;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        S(2);
        o0();
        return true;
    }

    @Override
    public void Z() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String str = this.title;
        if ((dirtyFlags & 3) != 0) {
            TextBindingAdapter.setText(this.titleView, str);
        }
    }
}
