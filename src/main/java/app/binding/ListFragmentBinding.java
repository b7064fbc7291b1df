/*
 * Binds a layout with a LinearLayout root and a RecyclerView list and no variables or expressions,
 * so the dirty flag only records whether a pass is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;

public final class ListFragmentBinding extends SearchCategoriesBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * The -1 start value is replaced with 0x1 by invalidateAll in the constructor.
   */
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Puts the list in slot 1; slot 0 is the root.
    sViewsWithIds.put(R.id.list, 1);
  }

  public ListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root LinearLayout and the list.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[1]);
    LinearLayout binding_0 = (LinearLayout)bindings[0];
    binding_0.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable is accepted and ignored, and true is returned.
    return true;
  }

  @Override
  public void executeBindings() {
    // No view is updated; the pass only clears the flag.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only a nonzero value matters here: hasPendingBindings reports pending work while dirtyFlags is nonzero,
        // and executeBindings clears it.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every field change returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

}
