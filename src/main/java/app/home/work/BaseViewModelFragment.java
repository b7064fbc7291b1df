/*
 * Gives a view-model list fragment its own dependency component and a wrapped context. Either
 * onAttach override first builds the context wrapper, then fetches the lazily created component
 * and calls the home fragment injector on it once. getContext and the layout inflater both hand
 * out that wrapper instead of the plain host context. The default view model factory is routed
 * through Hilt's fragment factory. The wrapper, the flags and the component manager are set once
 * and then reused for the fragment's life.
 */
package app.home.work;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.gardenor.food.home.HomeRecipesListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.home.recipes.HomeRecipesBaseListFragment;
import app.home.recipes.HomeRecipesBaseListViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for the home feed list, HomeRecipesListFragment.
 */
public abstract class BaseViewModelFragment<VM extends HomeRecipesBaseListViewModel> extends HomeRecipesBaseListFragment<VM> implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Holds whether the getContext fix flag is disabled; when it is true, getContext keeps
     * returning the wrapper after the base context is gone.
     */
    public boolean isContextReady;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Checked twice, outside and inside componentLock, so concurrent first calls create only
        // one FragmentComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // The wrapper is built once and never replaced, so a reattach to a different activity
        // would leave it tied to the old one; in that case the check throws instead.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both onAttach overrides may run for one attach, so this flag keeps injection to a single
        // call.
        if (!this.injected) {
            this.injected = true;
            HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
            injector.injectHomeFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
            injector.injectHomeFragment();
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.isContextReady) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
