/*
 * Binds a single HeaderView that is itself the layout root, and forwards the stored view model to
 * it on every rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.full.header.HeaderView;
import com.gardenor.food.recipe.full.header.HeaderViewModel;

/**
 * Passes the HeaderViewModel straight to HeaderView. No flows are observed, so onFieldChange always returns
 * false.
 */
public final class RecipeHeaderBinding extends HeaderContainerBinding {
  /**
   * Bits: 0x1 means the view model was set, and 0x2 means an initial or full rebind. The
   * constructor's invalidateAll replaces -1 with 0x2.
   */
  public long dirtyFlags = -1L;

  public RecipeHeaderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // mapBindings with one slot returns just the root, which is the HeaderView at index 0.
    super(_bindingComponent, _root,
        (HeaderView) ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null)[0]);
    this.header.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object flow, int index) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // variableId is ignored, and a value of another type throws ClassCastException.
    this.mViewModel = (HeaderViewModel) variable;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
    return true;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    HeaderViewModel viewModel = mViewModel;
    // Either bit passes the current value, so a null view model is also forwarded to the header.
    if ((dirtyFlags & 0x3L) != 0) {
        this.header.setViewModel(viewModel);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
