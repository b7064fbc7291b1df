/*
 * Shows or hides the today list from two view model flows. The list is visible whenever it is not
 * empty, and when it is empty only while loading is false. Registration 0 holds the loading flow
 * and registration 1 the is-empty flow. onFieldChange maps their emissions to dirty bits 0x1 and
 * 0x2, while 0x4 marks a new view model and 0x8 a full invalidation. The layout is bound from
 * several root views, with the list in mapping slot 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.ext.ViewExtensionsKt;
import com.gardenor.core.list.common.ListViewModel;
import com.gardenor.food.home.today.TodayListViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class TodayContentBindingImpl extends TodayContentBinding {

    public long mDirtyFlags = -1;

    public TodayContentBindingImpl(DataBindingComponent binding, View[] roots) {
        // Maps bindings across all the root views into one slot, the list view.
        this(binding, roots, ViewDataBinding.mapBindings(binding, roots, 1, null, null));
    }

    private TodayContentBindingImpl(DataBindingComponent binding, View[] roots, Object[] objArr) {
        super(binding, roots[0], (View) objArr[0]);

        this.listView.setTag(null);
        // Tags each of the root views with this binding so that lookups from any root find it.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ListViewModel viewModel = this.viewModel;
        // 0xF covers all four bits, so any change, even one from the loading flow alone, re-reads
        // the is-empty flow.
        long notEmptyMask = 0xF;
        boolean z = false;
        Boolean isEmpty = null;
        boolean notEmpty = false;
        Boolean loading = null;
        boolean z2 = false;
        if ((dirtyFlags & notEmptyMask) != 0) {
            StateFlow<Boolean> isEmptyFlow = null;
            if ((dirtyFlags & notEmptyMask) != 0) {
                if (viewModel != null) {
                    isEmptyFlow = viewModel.isEmpty();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isEmptyFlow);
                if (isEmptyFlow != null) {
                    isEmpty = isEmptyFlow.getValue();
                }

                z = ViewDataBinding.safeUnbox(isEmpty);
                if ((dirtyFlags & notEmptyMask) != 0) {
                    if (z) {
                        // These bits go into the local copy only. Bit 0x10 makes the loading block
                        // below run, so the loading flow is read and registered only while the
                        // list is empty. When the list is not empty, the loading registration is
                        // not updated and its value is not needed.
                        dirtyFlags = dirtyFlags | 0x10L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20L;
                    }
                }
                notEmpty = !z;
            }
            MutableStateFlow<Boolean> loadingFlow = null;
            if ((dirtyFlags & 0x10) != 0) {
                if (viewModel != null) {
                    loadingFlow = viewModel.getLoadingState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, loadingFlow);
                if (loadingFlow != null) {
                    loading = loadingFlow.getValue();
                }

                // A null loading value unboxes to false, so z2 becomes true and an empty list is
                // shown.
                z2 = !ViewDataBinding.safeUnbox(loading);
            }
            if ((dirtyFlags & notEmptyMask) != 0) {
                // Example: empty and loading gives false, so the list is hidden. Empty and not
                // loading gives true, and a list that is not empty is shown whatever the loading
                // state.
                final boolean isVisible = notEmpty || z2;
                // listView is typed as View, so the cast throws ClassCastException if the layout
                // puts anything other than a ViewPager2 in that slot.
                ViewExtensionsKt.setVisibleIfChanged((ViewPager2) listView, isVisible);
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        StateFlow<Boolean> indexFlow;
        MutableStateFlow<Boolean> indexFlow2;
        switch (localFieldId) {
            case 0:
                indexFlow2 = (MutableStateFlow) object;
                // Only fieldId 0, a change of the flow's value, sets bit 0x1 and asks for a
                // rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = (mDirtyFlags | 0x1L);
                    }
                    return true;
                }
                return false;
            case 1:
                indexFlow = (StateFlow) object;
                return onChangeFlow(fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeFlow(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags = (mDirtyFlags | 0x2L);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 passes the 0xF mask, so a full pass re-reads the is-empty flow and, if the
            // list is empty, the loading flow as well.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        setViewModel((TodayListViewModel) object);
        return true;
    }

    @Override
    public final void setViewModel(TodayListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 also passes 0xF, so a new view model re-registers the is-empty flow, and the
            // loading flow too if its list is empty.
            mDirtyFlags = (mDirtyFlags | 0x4L);
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
