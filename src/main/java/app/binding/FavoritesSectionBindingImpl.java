package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.favorite.list.service.ServiceFavoritesListContainerView;
import app.favorites.ContainedServiceFavoritesListViewModel;

/**
 * Pushes mViewModel into the container. In mDirtyFlags, bit 0x1 marks a new view model and bit 0x2
 * a full rebind requested by invalidateAll.
 */
public final class FavoritesSectionBindingImpl extends FavoritesSectionBinding {
  public final ServiceFavoritesListContainerView container;

  /**
   * Every bit starts set, but the constructor's call to invalidateAll replaces the value with 2 before any
   * pass.
   */
  public long mDirtyFlags = -1L;

  public FavoritesSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private FavoritesSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(root, bindingComponent);
    this.container = (ServiceFavoritesListContainerView) bindings[0];
    this.container.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so a pending 0x1 is dropped. The 0x2 bit still makes executeBindings
        // push the current mViewModel.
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
    // No field is observed here, so every local field id reports no change.
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value of another type throws ClassCastException. Null is accepted and later handed to the
    // container as is.
    mViewModel = (ContainedServiceFavoritesListViewModel) variable;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
    return true;
  }

  @Override
  public void executeBindings() {
    // Flags are read and cleared under the lock. A change made while the views update sets them
    // again and is applied on the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ContainedServiceFavoritesListViewModel viewModel = mViewModel;
    // Either bit triggers the update. After construction plus one setter call, the flags are 2 | 1
    // = 3.
    if ((dirtyFlags & 0x3L) != 0) {

        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setViewModel(viewModel);
        }
    }
  }
}
