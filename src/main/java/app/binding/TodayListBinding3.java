/*
 * Passes the two view models held by a TodayAndRecipesViewModels to a TodayListContainerView:
 * viewModelLater becomes the view's global view model and viewModelNow its own view model. Bit 1
 * marks a new holder and bit 2 a full rebind. Both bits fall in mask 3, so either one makes both
 * setters run in executeBindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.home.HomeRecipesListViewModel;
import com.gardenor.food.home.today.TodayListContainerView;
import com.gardenor.food.home.today.TodayListViewModel;

import todaylist.TodayAndRecipesViewModels;

public final class TodayListBinding3 extends TodayContainerItemBinding {
    public long mDirtyFlags;
    /**
     * The root view, from slot 0 of the one-slot array that mapBindings returns.
     */
    public final TodayListContainerView mboundView0;

    public TodayListBinding3(androidx.databinding.DataBindingComponent component, View view) {
        super(view, component);
        this.mDirtyFlags = -1L;
        TodayListContainerView todayListContainerView = (TodayListContainerView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
        this.mboundView0 = todayListContainerView;
        todayListContainerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        HomeRecipesListViewModel homeRecipesListViewModel;
        TodayListViewModel viewModelNow;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TodayAndRecipesViewModels todayAndRecipesViewModels = this.viewModel;
        // With no holder bound, both setters receive null.
        if ((dirtyFlags & 3) == 0 || todayAndRecipesViewModels == null) {
            viewModelNow = null;
            homeRecipesListViewModel = null;
        } else {
            viewModelNow = todayAndRecipesViewModels.viewModelNow;
            homeRecipesListViewModel = todayAndRecipesViewModels.viewModelLater;
        }
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setGlobalViewModel(homeRecipesListViewModel);
            this.mboundView0.setViewModel(viewModelNow);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // variableId is ignored; obj must be a TodayAndRecipesViewModels or null.
        this.viewModel = (TodayAndRecipesViewModels) obj;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final synchronized boolean hasPendingBindings() {
        return this.mDirtyFlags != 0;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 2 is inside mask 3, so the first pass hands over both models.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
