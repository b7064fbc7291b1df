/*
 * Connects the fragment to Hilt. It builds one component manager on demand and wraps both the
 * fragment's context and its layout inflater in that component's context. On first attach it
 * prepares the context wrapper and then injects once, through the component obtained from
 * generatedComponent. getContext hands out the wrapper instead of the raw context. Default view
 * models are built through Hilt's fragment factory, which wraps the base factory.
 */
package com.gardenor.food.favorite.list.service;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.list.base.AbstractListFragment;
import com.gardenor.food.model.AbstractRecipe;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of ServiceFavoritesListFragment: its fragment component, context wrapper and the app's
 * view model factory (which its favourite toggle's AuthentifiedActionViewModel needs), as the
 * other list fragments' bases give them.
 */
public abstract class ServiceFavoritesListFragmentBase extends AbstractListFragment<AbstractRecipe, ServiceFavoritesListViewModel> implements GeneratedComponentManager<Object> {

    /** Implemented by the fragment component; ServiceFavoritesListFragment has no injected field. */
    public interface Injector {
        void injectServiceFavoritesListFragment();
    }

    /**
     * Built once per instance from the first attached context, then returned by getContext.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set once, when the wrapper is built: true when the context fix flag is disabled for this
     * context.
     */
    private boolean isContextReady;
    /**
     * volatile, so the double-checked read in generatedComponent sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject so attach callbacks after the first one do not inject again.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first check avoids the lock once the manager exists; the second one, inside the
        // lock, stops two racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            // super.getContext is the raw attached context, since this class's getContext returns
            // the wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private void inject() {
        if (!injected) {
            // Set before the call, so a call back into inject while injecting does nothing.
            injected = true;
            ((Injector) generatedComponent()).injectServiceFavoritesListFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when there is no wrapper yet, and on a re-attach to the same
        // activity; another activity fails the check and stops the attach with its message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by the fragment get the component's context wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the context fix is disabled, in which case the
        // wrapper is still returned.
        if (super.getContext() == null && !isContextReady) {
            return null;
        }
        // Builds the wrapper if getContext is called before any attach has built it.
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the base factory, so view models can be created with Hilt's
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
