package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.enki.Enki750g.R;
import app.recipe.items.RecipeToolsSubtitleViewModel;

/**
 * Copies viewModel.text into subtitleView. Bit 0x1 marks a replaced view model and bit 0x2 a full
 * rebind from invalidateAll.
 */
public final class RecipeToolsSubtitleBindingImpl extends RecipeToolsSubtitleBinding {
  public final TextView subtitleView;

  public long mDirtyFlags = -1L;

  public RecipeToolsSubtitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private RecipeToolsSubtitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(root, bindingComponent);
    this.subtitleView = (TextView) bindings[0];
    this.subtitleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // This sets the flags to 2, so the first pass always writes the text, even when no view model
    // was set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Nothing is observed, so no field change ever makes this binding dirty.
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value of another type throws ClassCastException. With null, viewModelText stays null and
    // null is still passed to setText.
    mViewModel = (RecipeToolsSubtitleViewModel) variable;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
    return true;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setter call during the update is kept for the next
    // pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    RecipeToolsSubtitleViewModel viewModel = mViewModel;
    java.lang.String viewModelText = null;
    // text is read only when a bit in 0x3 is set. Changing viewModel.text alone, without a new
    // setter call or invalidateAll, leaves the view stale.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
            // read viewModel.text
            viewModelText = viewModel.text;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.subtitleView, viewModelText);
    }
  }
}
