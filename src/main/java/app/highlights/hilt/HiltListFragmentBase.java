/*
 * Adds dependency injection to a generic list fragment. On the first attach it lazily builds a
 * component manager and asks the component to inject the highlight list fragment. It hands out a
 * FragmentContextWrapper built directly around the fragment's context, and the layout inflater
 * uses the same kind of wrapper. Both onAttach overloads share the injected flag, so injection
 * runs once. ViewModel lookups go through ViewModelFactoryHelper.wrapFactory around the default
 * factory.
 */
package app.highlights.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.list.base.AbstractListFragment;
import app.list.base.ListViewModel;
import app.util.Preconditions;

import components.GeneratedComponentHolder;

import com.gardenor.food.daldaLor.highlights.HighlightListFragment;

import contexts.ContextUtils;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

import viewmodels.ViewModelFactoryHelper;

public abstract class HiltListFragmentBase<T, LVM extends ListViewModel<T>>
extends AbstractListFragment<T, LVM>
implements GeneratedComponentHolder {
    /**
     * Built at most once by generatedComponent. Volatile so that a thread that skips the lock
     * still sees the finished object.
     */
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set from ContextUtils.keepsDetachedContext. When true, getContext keeps returning the
     * wrapper after the fragment's own context is null.
     */
    public boolean contextReady;
    public boolean injected = false;

    public final void initContextWrapper() {
        // Only the first call builds the wrapper, so later calls keep the first attached context.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ContextUtils.keepsDetachedContext(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. Checking again inside the lock stops two threads from building
        // two managers.
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new f_2(this);
                }
            }
        }
        return this.componentManager.F();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        String message = "onAttach called multiple times with different Context! Hilt Fragments should not be retained.";
        // Passes only when no wrapper exists yet or when f_2.b of the wrapper is this activity;
        // otherwise the check fails with the message above.
        Preconditions.checkState(fragmentContextWrapper == null || f_2.b(fragmentContextWrapper) == activity, message);
        this.initContextWrapper();
        // Setting the flag before injecting means a second attach through either overload skips
        // injection.
        if (!this.injected) {
            this.injected = true;
            // The cast requires the component to implement HighlightInjectable; any other
            // component throws ClassCastException.
            HighlightInjectable injectable = (HighlightInjectable)this.generatedComponent();
            // Fails fast when this is not the highlight list fragment.
            HighlightListFragment fragment = (HighlightListFragment)this;
            injectable.injectHighlightListFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater gives every view inflated by this fragment a context wrapped around
        // this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Same cast requirement as in the Activity overload.
            HighlightInjectable injectable = (HighlightInjectable)this.generatedComponent();
            // Fails fast when this is not the highlight list fragment.
            HighlightListFragment fragment = (HighlightListFragment)this;
            injectable.injectHighlightListFragment();
        }
    }

    @Override
    public final Context getContext() {
        Context context = super.getContext();
        // When detached and contextReady is false, this returns null like a plain fragment;
        // otherwise the wrapper is built if needed and returned.
        if (context == null) {
            boolean ready = this.contextReady;
            if (ready == false) return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
