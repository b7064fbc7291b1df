/*
 * Binds the favorites list screen to a FavoriteListViewModel. The view model exposes six
 * StateFlows registered under local ids 0 to 5; a change to one reaches onFieldChange, which sets
 * that flow's dirty bit, and requestRebind later runs executeBindings. That pass takes and clears
 * the bits, rereads only the flows whose own bit, the view-model bit 0x40 or the first-pass bit
 * 0x80 is set, and pushes the values into the empty view and the loading popup. The popup's
 * buttons call back into the view model through three listener objects built in the constructor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ext.ViewExtensionsKt;
import app.ui.listeners2.LoadingPopupCancelListener;
import app.ui.listeners2.LoadingPopupDismissListener;
import app.ui.listeners2.LoadingPopupListener;

import com.enki.Enki750g.R;
import com.gardenor.core.empty.EmptyView;
import com.gardenor.food.design.LoadingPopup;
import com.gardenor.food.favorite.list.FavoriteListViewModel;

import kotlinx.coroutines.flow.StateFlow;

public final class FavoriteListBinding extends FragmentFavoriteListBinding implements LoadingPopupCancelListener.LoadingPopupCancelCallback, LoadingPopupDismissListener.LoadingPopupDismissCallback, LoadingPopupListener.LoadingPopupCallback {
  /**
   * Maps the list id to slot 3 so mapBindings stores the RecyclerView, which has no binding
   * expressions, in bindings[3].
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Flag bits: 0x1 emptyState, 0x2 loading, 0x4 importProgress, 0x8 importFailed, 0x10
   * importFinished and 0x20 showAds, each set when that flow changes. 0x40 means the view model
   * was replaced and 0x80 means the first pass. The -1 start value is overwritten by invalidateAll in the
   * constructor.
   */
  public long dirtyFlags = -1L;

  public final EmptyView emptyView;

  public final LoadingPopup loadingPopup;

  public final LoadingPopupCancelListener unpauseListener;

  public final LoadingPopupDismissListener retryListener;

  public final LoadingPopupListener pauseListener;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_favorites, 3);
  }

  public FavoriteListBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 is the frame container, 1 the empty view, 2 the loading popup and 3 the list.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FavoriteListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (FrameLayout) bindings[0], (RecyclerView) bindings[3]);
    this.frameContainer.setTag(null);
    EmptyView binding_1 = (EmptyView)bindings[1];
    this.emptyView = binding_1;
    this.emptyView.setTag(null);
    LoadingPopup binding_2 = (LoadingPopup)bindings[2];
    this.loadingPopup = binding_2;
    this.loadingPopup.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The three listeners take this binding as their callback and must exist before invalidateAll,
    // because the first pass attaches them to the popup.
    unpauseListener = new LoadingPopupCancelListener(this);
    retryListener = new LoadingPopupDismissListener(this);
    pauseListener = new LoadingPopupListener(this);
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
    // The variable id is ignored; a value that is not a FavoriteListViewModel throws
    // ClassCastException.
    setViewModel((FavoriteListViewModel) variable);
    return true;
  }

  @Override
  public void setViewModel(FavoriteListViewModel viewModel) {
    // mViewModel is written before the bit is set, so the pass that 0x40 brings about reads the
    // new model.
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x40 is part of every mask in executeBindings, so replacing the view model rereads all six flows.
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the lock, so a flow that changes while the views are
    // being updated sets a fresh bit that is kept for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FavoriteListViewModel viewModel = this.mViewModel;
    StateFlow<Boolean> viewModelEmptyState = null;
    StateFlow<Boolean> viewModelLoading = null;
    StateFlow<Integer> viewModelImportProgress = null;
    StateFlow<Boolean> viewModelImportFailed = null;
    StateFlow<Boolean> viewModelImportFinished = null;
    StateFlow<Boolean> viewModelShowAds = null;
    boolean viewModelEmptyStateEmpty = false;
    boolean viewModelLoadingEmpty = false;
    int viewModelImportProgressInt = 0;
    boolean viewModelImportFailedEmpty = false;
    boolean viewModelImportFinishedEmpty = false;
    boolean viewModelShowAdsEmpty = false;

    // 0xff is any of the eight bits; when none is set, no flow is read or registered and every
    // view update below is skipped as well.
    if ((dirtyFlags & 0xffL) != 0) {
      // Example: if only loading changed, the snapshot is 0x2; 0x2 & 0xc1 is 0, so emptyState is
      // not reread, while 0x2 & 0xc2 is 0x2, so loading is.
      if ((dirtyFlags & 0xc1L) != 0) {
        // read viewModel.emptyState
        if (viewModel != null) {
          // With a null view model the flow stays null, and registering null under id 0 drops any
          // earlier emptyState observation.
          viewModelEmptyState = viewModel.getEmptyState();
        }
        // Local ids 0 to 5 follow the bit order 0x1 to 0x20 and the cases in onFieldChange. Keep all three
        // aligned when adding a flow.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelEmptyState);

        // safeUnbox maps a null value to false, so with no view model or flow the empty view gets
        // false.
        viewModelEmptyStateEmpty = safeUnbox(((viewModelEmptyState != null) ? viewModelEmptyState.getValue() : null));
      }
      if ((dirtyFlags & 0xc2L) != 0) {
        // read viewModel.loading
        if (viewModel != null) {
          viewModelLoading = viewModel.getLoading();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLoading);

        viewModelLoadingEmpty = safeUnbox(((viewModelLoading != null) ? viewModelLoading.getValue() : null));
      }
      if ((dirtyFlags & 0xc4L) != 0) {
        // read viewModel.importProgress
        if (viewModel != null) {
          viewModelImportProgress = viewModel.getImportProgress();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelImportProgress);

        // A null progress unboxes to 0.
        viewModelImportProgressInt = safeUnbox(((viewModelImportProgress != null) ? viewModelImportProgress.getValue() : null));
      }
      if ((dirtyFlags & 0xc8L) != 0) {
        // read viewModel.importFailed
        if (viewModel != null) {
          viewModelImportFailed = viewModel.getImportFailed();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelImportFailed);

        // The flag is inverted before it reaches setPaused: true becomes false, and a null flow or
        // view model yields true.
        viewModelImportFailedEmpty = safeUnbox(!safeUnbox(((viewModelImportFailed != null) ? viewModelImportFailed.getValue() : null)));
      }
      if ((dirtyFlags & 0xd0L) != 0) {
        // read viewModel.importFinished
        if (viewModel != null) {
          viewModelImportFinished = viewModel.getImportFinished();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelImportFinished);

        viewModelImportFinishedEmpty = safeUnbox(((viewModelImportFinished != null) ? viewModelImportFinished.getValue() : null));
      }
      if ((dirtyFlags & 0xe0L) != 0) {
        // read viewModel.showAds
        if (viewModel != null) {
          viewModelShowAds = viewModel.getShowAds();
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelShowAds);

        viewModelShowAdsEmpty = safeUnbox(((viewModelShowAds != null) ? viewModelShowAds.getValue() : null));
      }
    }

    // Each view update uses the same mask as the read that computes its value; a looser mask would
    // push the false or 0 defaults of values that were not reread this pass.
    if ((dirtyFlags & 0xc2L) != 0) {
      this.emptyView.setLoading(viewModelLoadingEmpty);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      this.emptyView.setEmpty(viewModelEmptyStateEmpty);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
      ViewExtensionsKt.setVisibleIfChanged(this.loadingPopup, viewModelShowAdsEmpty);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      this.loadingPopup.setHasError(viewModelImportFinishedEmpty);
    }
    // The listeners never change, so they are attached only on the first pass.
    if ((dirtyFlags & 0x80L) != 0) {
      this.loadingPopup.setOnPause(this.pauseListener);
      this.loadingPopup.setOnRetry(this.retryListener);
      this.loadingPopup.setOnUnpause(this.unpauseListener);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      this.loadingPopup.setPaused(viewModelImportFailedEmpty);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      this.loadingPopup.setPercentage(viewModelImportProgressInt);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case must use the local id its flow was registered with in executeBindings.
    switch (localFieldId) {
      case 0 :
        // viewModel.emptyState changed
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        return onChangeViewModelLoading(fieldId);
      case 2 :
        return onChangeViewModelImportProgress(fieldId);
      case 3 :
        return onChangeViewModelImportFailed(fieldId);
      case 4 :
        return onChangeViewModelImportFinished(fieldId);
      case 5 :
        return onChangeViewModelShowAds(fieldId);
    }
    return false;
  }
  /**
   * Like case 0, each of these helpers sets its flow's bit only for fieldId 0 and returns true to
   * report a change; any other fieldId returns false and leaves the bits alone.
   */
  public boolean onChangeViewModelLoading(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public boolean onChangeViewModelImportFinished(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  public boolean onChangeViewModelImportProgress(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public boolean onChangeViewModelImportFailed(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public boolean onChangeViewModelShowAds(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only 0x80, which is in every mask, so the next pass
        // rereads all six flows and attaches the listeners.
        dirtyFlags = 0x80L;
    }
    requestRebind();
  }


  /** The popup's pause button pauses the running import. */
  @Override
  public void _internalCallbackOnPause(int sourceId) {
    // Each callback reads mViewModel once into a local and does nothing when no view model is set;
    // sourceId is ignored.
    FavoriteListViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.pauseImport();
    }
  }

  /** Its resume button (while paused) starts the import again where it stopped. */
  @Override
  public void _internalCallbackOnUnpause(int sourceId) {
    FavoriteListViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.startImport();
    }
  }

  /** Its retry button (after a failure) starts the import again. */
  @Override
  public void _internalCallbackOnRetry(int sourceId) {
    FavoriteListViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.startImport();
    }
  }
}
