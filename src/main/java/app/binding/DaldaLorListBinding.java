package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.home.daldalor.DaldaLorListViewModel;

import app.ui.ext.ViewExtensionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class DaldaLorListBinding extends BrandChannelsBinding {
  public final TextView statusText;

  /**
   * Pending-change bits: 0x1 refreshingState, 0x2 isEmptyState, 0x4 view model, 0x8 initial bind.
   * 0x10 and 0x20 are set only on the local copy in executeBindings. The constructor's invalidateAll replaces the -1 start
   * value with 0x8.
   */
  public long dirtyFlags = -1L;

  public DaldaLorListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, null, null));
  }

  private DaldaLorListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    super(_bindingComponent, _root, (RecyclerView) bindings[2]);
    this.recyclerView.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.statusText = (TextView) bindings[1];
    this.statusText.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  /**
   * Slot 0 is refreshingState and slot 1 is isEmptyState, matching the slot numbers passed in executeBindings.
   * Unknown slots report no change.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object flow, int index) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelRefreshingState((MutableStateFlow<Boolean>) flow, index);
      case 1 :
        return onChangeViewModelIsEmptyState(index);
    }
    return false;
  }

  private boolean onChangeViewModelRefreshingState(MutableStateFlow<Boolean> refreshingState,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * The flow argument is ignored. Only fieldId 0 marks the empty-state bit and returns true.
   */
  public final boolean onChangeViewModelIsEmptyState(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * The cast throws ClassCastException for anything other than a DaldaLorListViewModel.
   * Setting the view model marks 0x4, which falls inside every 0xf test in executeBindings.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    this.mViewModel = (DaldaLorListViewModel) variable;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    requestRebind();
    return true;
  }

  @Override
  public final void executeBindings() {
    // The bits are copied and cleared under the lock, so a change that arrives while views update
    // sets fresh bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MutableStateFlow<Boolean> viewModelRefreshingState = null;
    boolean notRefreshing = false;
    DaldaLorListViewModel viewModel = mViewModel;
    boolean viewModelIsEmptyState = false;
    StateFlow<Boolean> viewModelIsEmptyState1 = null;
    Boolean viewModelRefreshingStateGetValue = null;
    Boolean viewModelIsEmptyStateGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {
        if (viewModel != null) {
          // read viewModel.refreshingState
          viewModelRefreshingState = viewModel.refreshingState;
        }
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelRefreshingState);
        if (viewModelRefreshingState != null) {
          // read viewModel.refreshingState.getValue
          viewModelRefreshingStateGetValue = viewModelRefreshingState.getValue();
        }

        notRefreshing = !ViewDataBinding.safeUnbox(viewModelRefreshingStateGetValue);
      if((dirtyFlags & 0xfL) != 0) {
        // 0x20 means not refreshing and gates the empty-state read below. 0x10 means refreshing
        // and is never tested afterwards.
        if(notRefreshing) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
    }
    // the empty state is only read while not refreshing
    if ((dirtyFlags & 0x20L) != 0) {
        if (viewModel != null) {
          // read viewModel.isEmptyState
          viewModelIsEmptyState1 = viewModel.isEmptyState;
        }
        // Slot 1 here must match case 1 in onFieldChange.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsEmptyState1);

        if (viewModelIsEmptyState1 != null) {
          // read viewModel.isEmptyState.getValue
          viewModelIsEmptyStateGetValue = viewModelIsEmptyState1.getValue();
        }

        viewModelIsEmptyState = !ViewDataBinding.safeUnbox(viewModelIsEmptyStateGetValue);
    }
    // Both views receive the same value, and it is false whenever refreshing.
    if ((dirtyFlags & 0xfL) != 0) {
        // visible only when neither refreshing nor empty
        viewModelIsEmptyState = ((notRefreshing) ? (viewModelIsEmptyState) : (false));
        ViewExtensionsKt.setVisibleIfChanged(this.recyclerView, viewModelIsEmptyState);
        ViewExtensionsKt.setVisibleIfChanged(this.statusText, viewModelIsEmptyState);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  /**
   * Other bits are discarded. 0x8 alone is enough because every 0xf test includes it.
   */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
