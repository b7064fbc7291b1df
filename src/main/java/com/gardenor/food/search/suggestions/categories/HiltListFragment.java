/*
 * Adds Hilt field injection to a list fragment. On attach, initInjection builds a context wrapper
 * once. generatedComponent then lazily creates a FragmentComponentManager, and the first attach
 * casts its component to CategoriesListInjector and injects. getContext and onGetLayoutInflater
 * hand out the wrapped context, so views and view models resolve through the fragment's component.
 */
package com.gardenor.food.search.suggestions.categories;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.gardenor.core.list.common.ListViewModel;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltListFragment<T, LVM extends ListViewModel<T>> extends CategoryListAdapter<T, LVM> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock so that two racing threads create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hiltInjected;

    public final void initInjection() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // hiltInjected records whether FragmentGetContextFix is disabled for this context;
            // getContext uses it to decide whether a detached fragment still returns the wrapper.
            this.hiltInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a wrapper already exists for a different activity, for
        // example when a retained fragment is reattached.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjection();
        // Whichever onAttach overload runs first performs injection; the flag keeps the other
        // overload, or a later attach, from injecting twice.
        if (!this.injectionDone) {
            this.injectionDone = true;
            CategoriesListInjector injector = (CategoriesListInjector) generatedComponent();
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflateronGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper context so that the views it inflates see the
        // fragment's component.
        return layoutInflateronGetLayoutInflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflateronGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initInjection();
        if (!this.injectionDone) {
            this.injectionDone = true;
            CategoriesListInjector injector = (CategoriesListInjector) generatedComponent();
            injector.inject();
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the flag false this returns null; with the flag true it returns
        // the wrapper made on an earlier attach.
        if (super.getContext() == null && !this.hiltInjected) {
            return null;
        }
        this.initInjection();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
