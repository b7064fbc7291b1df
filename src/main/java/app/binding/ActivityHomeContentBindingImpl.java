/*
 * Binds the home content layout to a HomeViewModel in both directions. The view model's
 * selected-tab flow drives the bottom navigation's selected item, and user selections are written
 * back into that flow through an inverse listener. The pulse-ad flow feeds the included ad
 * binding, and a reselected tab is forwarded to the view model. Both flows are observed as local
 * fields 0 and 1, and the included binding as field 2. Their callbacks set bits in mDirtyFlags,
 * and executeBindings reads and clears the bits and refreshes only the views whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignBottomNavigationView;
import com.gardenor.food.home.HomeViewModel;
import app.ui.listeners2.NavigationListener;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class ActivityHomeContentBindingImpl extends ActivityHomeContentBinding implements NavigationListener.NavigationCallback {

    public final NavigationListener reselectedListener;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Writes user selections back to the model; it is attached to the bottom navigation only when
     * everything is rebound.
     */
    public final InverseBindingListener mboundView1androidSelectedItemAttrChanged;
    /**
     * Bits: 0x1 pulse-ad flow emitted, 0x2 selected-tab flow emitted, 0x4 included ad binding
     * changed, 0x8 view model set, 0x10 rebind everything.
     */
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        String[] includeLayoutNames = {"item_ad_pulse"};
        // Five binding slots: the root at index 0 includes item_ad_pulse as index 2, the views
        // with ids below take 3 and 4, and the constructor reads the bottom navigation from 1.
        sIncludes.setIncludes(0, includeLayoutNames, new int[]{2}, new int[]{R.layout.item_ad_pulse});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 3);
        sViewsWithIds.put(R.id.onboarding_overlay, 4);
    }

    public ActivityHomeContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHomeContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DesignBottomNavigationView) bindings[1], (ComposeView) bindings[4], (ItemAdPulseBinding) bindings[2]);
        // the fragment container is only checked for its type, not kept
        FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[3];
        this.mboundView1androidSelectedItemAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final int newInt = bottomNavigation.getSelectedItem();
                final HomeViewModel viewModel = ActivityHomeContentBindingImpl.this.viewModel;
                final boolean viewModeJavaNotNull = viewModel != null;
                if (viewModeJavaNotNull) {
                    final MutableStateFlow<Integer> subjectField = viewModel.getSelectedTab();
                    final boolean subjectFieldJavaNotNull = subjectField != null;
                    if (subjectFieldJavaNotNull) {
                        // Setting a MutableStateFlow to the value it already holds emits nothing,
                        // so writing back the tab the flow already shows does not start another
                        // rebind.
                        subjectField.setValue(newInt);
                    }
                }
            }
        };
        this.mDirtyFlags = -1;
        this.bottomNavigation.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // registers this binding as the container of the included one
        setContainedBinding(this.adContainer);
        root.setTag(R.id.dataBinding, this);
        // Built before invalidateAll runs, so the listener exists when the first executeBindings
        // attaches it.
        this.reselectedListener = new NavigationListener(this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.adContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x10 alone already selects every step in executeBindings.
            this.mDirtyFlags = 0x10L;
        }
        this.adContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.adContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                StateFlow changedPulseAdFlow = (StateFlow) object;
                if (fieldId == 0) {
                    synchronized (this) {
                            this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                MutableStateFlow changedSelectedTab = (MutableStateFlow) object;
                return onChangeViewModelSelectedTab(fieldId);
            }
            case 2: {
                ItemAdPulseBinding changedAdContainer = (ItemAdPulseBinding) object;
                // Bit 0x4 is in none of the masks in executeBindings, so an ad-container change
                // only leads to executeBindingsOn(adContainer) at its end.
                return onChangeAdContainer(fieldId);
            }
        }
        return false;
    }
    /**
     * Marks bit 0x2 for a selected-tab emission; field ids other than 0 are ignored.
     */
    public final boolean onChangeViewModelSelectedTab(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAdContainer(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * A reselected tab is sent to the view model's tabSelections (the tab's list scrolls back to
     * its top); nothing happens while no view model is set.
     */
    @Override
    public final void _internalCallbackOnNavigationItemReselected(int sourceId, android.view.MenuItem item) {
        HomeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            app.adapters.FlowsKt.emitInViewModel(viewModel.getTabSelections(), viewModel, item.getItemId());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Every value is cast to HomeViewModel whatever the variable id.
        setViewModel((HomeViewModel) object);
        return true;
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;
        com.gardenor.food.ads.NativeAdItem homeViewModelPulseAdFlowValue = null;
        int viewModelSelectedTabValue = 0;
        MutableStateFlow<Integer> viewModelSelectedTab = null;
        StateFlow<com.gardenor.food.ads.NativeAdItem> viewModelPulseAdFlow = null;
        // 0x1b joins both masks below. For example, a selected-tab emission leaves dirty = 0x2, so
        // 0x2 & 0x19 = 0 skips the ad flow, while 0x2 & 0x1a = 0x2 re-reads the tab.
        if ((dirtyFlags & 0x1b) != 0) {
            if ((dirtyFlags & 0x19) != 0) {
                if (viewModel != null) {
                    viewModelPulseAdFlow = viewModel.getPulseAdFlow();
                }
                // Points local field 0's observer at the current model's flow, or at null when
                // there is no model.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPulseAdFlow);

                homeViewModelPulseAdFlowValue = viewModelPulseAdFlow != null ? viewModelPulseAdFlow.getValue() : null;
            }
            if ((dirtyFlags & 0x1a) != 0) {
                if (viewModel != null) {
                    viewModelSelectedTab = viewModel.getSelectedTab();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSelectedTab);

                // safeUnbox turns a missing model, flow or value into 0.
                viewModelSelectedTabValue = ViewDataBinding.safeUnbox(viewModelSelectedTab != null ? viewModelSelectedTab.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x10) != 0) {
            // Listeners are attached only under 0x10, that is on the first rebind and after each
            // invalidateAll.
            this.bottomNavigation.setOnItemReselectedListener(this.reselectedListener);
            this.bottomNavigation.setSelectionInverseBindingListener(this.mboundView1androidSelectedItemAttrChanged);
        }
        if ((dirtyFlags & 0x1a) != 0) {
            this.bottomNavigation.setSelectedItem(viewModelSelectedTabValue);
        }
        if ((dirtyFlags & 0x19) != 0) {
            // With no view model the ad value stays null, and null is passed to setAd.
            this.adContainer.setAd(homeViewModelPulseAdFlowValue);
        }
        executeBindingsOn(this.adContainer);
    }
}
