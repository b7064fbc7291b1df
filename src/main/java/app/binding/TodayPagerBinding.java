/*
 * Hands a pair of view models to the today pager container: the today list model and the home
 * recipes list model, both taken from one TodayAndRecipesViewModels value. The value is not
 * observed, so only setVariable and invalidateAll lead to executeBindings. That pass pushes both
 * models into the container view whenever either dirty bit is set.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.home.HomeRecipesListViewModel;
import com.gardenor.food.home.today.TodayListViewModel;
import com.gardenor.food.home.today.TodayPagerContainerView;
import todaylist.TodayAndRecipesViewModels;

public final class TodayPagerBinding extends TodayContainerItemBinding {

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    */
    public long mDirtyFlags = -1L;
    public final TodayPagerContainerView pagerContainerView;

    public TodayPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the ConstraintLayout root at 0 and the pager container at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private TodayPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.pagerContainerView = (TodayPagerContainerView) bindings[1];
        this.pagerContainerView.setTag(null);
        // Tags the root with this binding, so lookups on the same view return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TodayAndRecipesViewModels viewModel = this.viewModel;
        // Mask 3 covers both a new value and the first pass.
        long viewModelFlags = dirtyFlags & 3L;
        TodayListViewModel viewModelTodayListViewModel;
        HomeRecipesListViewModel viewModelHomeRecipesListViewModel;
        // With no value set, both models passed to the container are null.
        if (viewModelFlags != 0L && viewModel != null) {
            viewModelTodayListViewModel = viewModel.getTodayListViewModel();
            viewModelHomeRecipesListViewModel = viewModel.getHomeRecipesListViewModel();
        } else {
            viewModelTodayListViewModel = null;
            viewModelHomeRecipesListViewModel = null;
        }
        if (viewModelFlags != 0L) {
            // Both setters run on every matching pass, even when the models are the same as
            // before.
            this.pagerContainerView.setGlobalViewModel(viewModelHomeRecipesListViewModel);
            this.pagerContainerView.setViewModel(viewModelTodayListViewModel);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Stores the value in the superclass field and sets bit 1, which mask 3 matches on the
        // next pass.
        this.viewModel = (TodayAndRecipesViewModels) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the bits with 2 alone; this also matches mask 3, so the first pass pushes
            // the models.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so only setVariable and invalidateAll trigger a rebind.
        return false;
    }
}
