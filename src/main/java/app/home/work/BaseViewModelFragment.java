package app.home.work;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.util.Preconditions;

import com.gardenor.food.home.HomeFeedFragment;

import contextfix.FragmentContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import listing.ListParams;
import listing.ListState;
import app.home.recipes.HomeRecipesBaseListFragment;
import app.home.recipes.HomeRecipesBaseListViewModel;
import viewmodels.ViewModelFactories;

/**
 * Base for the home feed list; the casts at attach require the instance to be a HomeFeedFragment.
 */
public abstract class BaseViewModelFragment<VM extends HomeRecipesBaseListViewModel> extends HomeRecipesBaseListFragment<VM> implements components.GeneratedComponentHolder {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean isContextReady;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * componentManager is volatile and checked twice under the lock, so only one manager is ever
     * created across threads.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Builds the wrapper only once; later calls keep the first context.
     */
    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.isContextReady = FragmentContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // A second attach must come from the same activity as the existing wrapper.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both onAttach overloads can run; the flag keeps injection to one call per instance.
        if (!this.injected) {
            this.injected = true;
            HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
            // This cast fails at attach for any subclass other than HomeFeedFragment.
            HomeFeedFragment fragment = (HomeFeedFragment) this;
            injector.injectHomeFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context wrapper tied to this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
            HomeFeedFragment fragment = (HomeFeedFragment) this;
            injector.injectHomeFragment();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when detached unless isContextReady was set when the wrapper was built.
        if (super.getContext() == null && !this.isContextReady) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped by ViewModelFactories rather than returned directly.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public ListParams listParams() {
        return super.createListParams();
    }

    @Override
    public ListState listState() {
        return super.createListState();
    }
}
