/*
 * Concrete binding for the variables_container layout; it binds no model values, so its work is
 * keeping the dirty flags. The constructor records the root view and tags, then i0() marks the
 * binding dirty and calls o0(); Z() clears the flags, and g0() reports whether any remain.
 */
package ui.variables;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.base.ListViewModel;

import com.enki.Enki750g.R;

public final class VariablesContainerBindingImpl extends VariablesContainerBinding {
    public long dirtyFlags;
    public final View rootView;

    public VariablesContainerBindingImpl(androidx.databinding.f_2 bindingComponent, View view) {
        super(view, bindingComponent);
        this.dirtyFlags = -1L;
        // The root view is element 0 of the array from ViewDataBinding.k0; its tag is cleared, and
        // this binding is stored under R.id_2.dataBinding on the given view.
        View view2 = (View) ViewDataBinding.k0(bindingComponent, view, 1, null, null)[0];
        this.rootView = view2;
        view2.setTag(null);
        view.setTag(R.id_2.dataBinding, this);
        i0();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void Z() {
        // Flag reads and writes all lock on this binding, so they stay consistent across threads.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean g0() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void i0() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        o0();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean m0(int i, int j, Object obj) {
        return false;
    }

    /**
     * A null obj passes the cast, and any other non-ListViewModel type throws ClassCastException.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean w0(Object obj) {
        // the layout binds nothing from the model, only its type is checked
        ListViewModel model = (ListViewModel) obj;
        return true;
    }
}
