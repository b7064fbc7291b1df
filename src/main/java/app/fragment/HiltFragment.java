/*
 * Hilt plumbing for an ad list fragment. It lazily builds one FragmentComponentManager and wraps
 * the host context so that getContext and inflated views see the component. It injects once on the
 * first onAttach. Both onAttach overloads run initializeContext before casting generatedComponent
 * to FragmentComponent. View model creation is routed through Hilt's default factories.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import ads.list.AdListFragment;
import ads.list.BaseAdListViewModel;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragment<T, LVM extends BaseAdListViewModel<T>> extends AdListFragment<T, LVM> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean contextInitialized;
    /**
     * The field is volatile so that double-checked creation in generatedComponent publishes a
     * fully built manager to other threads; componentLock serialises that creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * The flag is set before injectFragment runs, so a later onAttach through either overload does
     * not inject again.
     */
    public boolean injected = false;

    @Override public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // This value is stored once, together with the wrapper, and getContext consults it
            // when the host context is null.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left by an earlier attach must resolve to this same activity. Otherwise
        // checkState throws, because the cached wrapper would still point at the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            component.injectFragment();
        }
    }

    @Override public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a component wrapper so that views inflated for this fragment
        // get the Hilt context instead of the bare one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            component.injectFragment();
        }
    }

    @Override public final Context getContext() {
        // When the host context is null and the flag is false, getContext returns null. Otherwise
        // it builds the wrapper if needed and returns it in place of the host context.
        if (super.getContext() != null || contextInitialized) {
            initializeContext();
            return contextWrapper;
        }
        return null;
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped so that view models obtained without an explicit factory
        // can be built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
