/*
 * Concrete video list binding. mapBindings fills two slots, the root LinearLayout and the
 * RecyclerView found by id. Since there are no variables, executeBindings only clears the dirty
 * flags that invalidateAll sets.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;

public final class PlayerVideoListBindingImpl extends PlayerVideoListBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();

    // The recycler's id goes to slot 1, leaving slot 0 for the root view.
    viewIdMap.put(R.id.recycler, 1);
  }

  public long dirtyFlags;

  public PlayerVideoListBindingImpl(DataBindingComponent component, final View root) {
    this(component, root, mapBindings(component, root, 2, null, viewIdMap));
  }

  // Views are mapped once and shared between the super call and the root setup
  private PlayerVideoListBindingImpl(DataBindingComponent component, final View root, Object[] bindings) {
    super(component, root, (RecyclerView) bindings[1]);

    // Starts with every bit set until invalidateAll narrows it to 0x1.
    this.dirtyFlags = -1L;

    ((LinearLayout) bindings[0]).setTag(null);

    // Stores this binding on the root so that a later bind on the same view returns it.
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Accepts any variable id without storing it.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int index) {
    // With no observable fields, no change is ever handled.
    switch(localFieldId) {
      default:
        return false;
    }
  }
}
