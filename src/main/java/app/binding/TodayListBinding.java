/*
 * Binds a list view, laid out over several root views, to a TodayListViewModel and derives one
 * visibility flag for the list from two StateFlows. isEmptyState is read whenever any dirty bit is
 * set; loadingState is read and observed only when isEmptyState is true, and the two values
 * together give the flag passed to setVisibleIfChanged.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ext.ViewExtensionsKt;

import com.gardenor.core.list.common.ListViewModel;
import com.gardenor.food.home.today.TodayListViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class TodayListBinding extends TodayContentBinding {
  /**
   * Flag bits: 0x1 loadingState changed, 0x2 isEmptyState changed, 0x4 view model replaced, 0x8
   * first pass. 0x10 and 0x20 are set only on the local copy in executeBindings to choose a branch.
   */
  public long dirtyFlags = -1L;

  public TodayListBinding(DataBindingComponent bindingComponent, View[] views) {
    // The views array holds the layout's root views; there is one slot, the list view.
    this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 1, null, null));
  }

  private TodayListBinding(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
    // views[0] is the root passed to the base class, and bindings[0] is the list view.
    super(bindingComponent, views[0], (View) bindings[0]);
    this.listView.setTag(null);
    // Tags every root view with this binding.
    setRootTag(views);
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
    // The variable id is ignored; a value that is not a TodayListViewModel throws
    // ClassCastException.
    setViewModel((TodayListViewModel) variable);
    return true;
  }

  @Override
  public void setViewModel(TodayListViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ListViewModel viewModel = this.viewModel;
    boolean any = false;
    StateFlow<Boolean> viewModelIsEmptyState = null;
    boolean viewModelIsEmptyStateEmpty = false;
    MutableStateFlow<Boolean> viewModelLoadingState = null;
    boolean viewModelLoadingStateEmpty = false;

    if ((dirtyFlags & 0xfL) != 0) {
      // read viewModel.isEmptyState
      if (viewModel != null) {
        viewModelIsEmptyState = viewModel.isEmptyState;
      }
      androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsEmptyState);

      // Inverted: a true isEmptyState gives false here, and a null flow or view model gives true.
      viewModelIsEmptyStateEmpty = !safeUnbox(((viewModelIsEmptyState != null) ? viewModelIsEmptyState.getValue() : null));
      // The branch bits exist only in this local copy: 0x20 when isEmptyState is false or null,
      // 0x10 when it is true, and only 0x10 leads to reading loadingState.
      if (((dirtyFlags & 0xfL) != 0)) {
        if (viewModelIsEmptyStateEmpty) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // read viewModel.loadingState
      if (viewModel != null) {
        viewModelLoadingState = viewModel.loadingState;
      }
      // Because this runs only under 0x10, an earlier loadingState registration under id 0 is left
      // in place when isEmptyState turns false.
      androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoadingState);

      viewModelLoadingStateEmpty = !safeUnbox(((viewModelLoadingState != null) ? (Boolean) viewModelLoadingState.getValue() : null));
    }

    // Example: isEmptyState true and loadingState true give false and false, so false is passed
    // on; isEmptyState false gives true without reading loadingState, so true is passed on.
    if ((dirtyFlags & 0xfL) != 0) {
      if (viewModelIsEmptyStateEmpty) {
        any = viewModelIsEmptyStateEmpty;
      }
      else {
        any = viewModelLoadingStateEmpty;
      }
      ViewExtensionsKt.setVisibleIfChanged((RecyclerView) this.listView, any);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // These local ids must match the ones used at registration in executeBindings: 0 for loadingState and 1
      // for isEmptyState. Only fieldId 0 marks the binding dirty.
      case 0 :
        // viewModel.loadingState changed
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        return onChangeViewModelIsEmptyState(fieldId);
    }
    return false;
  }

  /**
   * Sets 0x2 for an isEmptyState change; 0x2 lies inside 0xf, so the next pass rereads it.
   */
  public boolean onChangeViewModelIsEmptyState(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x8 alone; it lies within 0xf, so the first pass reads isEmptyState and, when
        // that is true, loadingState too.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

}
