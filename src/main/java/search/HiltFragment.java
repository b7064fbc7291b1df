/*
 * Base fragment that adds Hilt injection to an ad list fragment. A component manager is created
 * lazily under double-checked locking. The host context is wrapped once in a fragment context
 * wrapper, which both getContext and the layout inflater return. On the first onAttach, whichever
 * overload runs, the fragment fetches the generated search results component and injects once,
 * guarded by the injected flag.
 */
package search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import ads.list.AdListFragment;
import ads.list.BaseAdListViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragment<T, LVM extends BaseAdListViewModel<T>> extends AdListFragment<T, LVM>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * The field is volatile so that the double-checked creation in generatedComponent publishes a
     * fully built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean contextInjected;

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists. The inner check, made under the
        // lock, stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // The wrapper is built only once, so a fragment reattached to a different activity would
        // keep the old one. This check throws in that case instead of continuing.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads can run during one attach, and the flag makes sure injection
        // happens only once.
        if (!injected) {
            injected = true;
            SearchResultsComponent searchResultsComponent = (SearchResultsComponent) (this.generatedComponent());
            searchResultsComponent.injectSearchResultsFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into the wrapped context makes views inflated by this fragment see
        // the Hilt context.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            SearchResultsComponent searchResultsComponent = (SearchResultsComponent) (this.generatedComponent());
            searchResultsComponent.injectSearchResultsFragment();
        }
    }

    @Override
    public final Context getContext() {
        // This returns null while the base context is null and contextInjected is false. When the
        // flag check set contextInjected to true, the earlier wrapper is still returned, for
        // example after detach.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory so Hilt can create view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The wrapper is built once from the base context at that moment, and later calls keep the
        // same object.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
