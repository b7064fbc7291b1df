/*
 * Concrete binding for the player view layout. It has no variables, so executeBindings only clears
 * the dirty flags that invalidateAll sets.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.enki.Enki750g.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ExoplayerViewBindingImpl extends ExoplayerViewBinding {
  public long dirtyFlags;

  public ExoplayerViewBindingImpl(DataBindingComponent component, final View root) {
    // mapBindings collects one view, and slot 0 is the root itself, so the root view is the player
    // view.
    super(component, root, (StyledPlayerView) mapBindings(component, root, 1, null, null)[0]);

    // All bits set until invalidateAll below replaces them with 0x1.
    this.dirtyFlags = -1L;

    this.playerView.setTag(null);

    // Tags the root with this binding so that a later bind on the same view finds it.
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
    // Reports every variable id as handled without storing anything.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int index) {
    switch(localFieldId) {
      default:
        return false;
    }
  }
}
