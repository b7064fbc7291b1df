/*
 * Adds dependency injection to a fragment built on the fragment_account layout. On the first
 * attach it lazily builds a component and asks it to inject the fragment. It also hands out a
 * context wrapper that carries that component, and the layout inflater uses the same kind of
 * wrapper. Both onAttach overloads share the injected flag, so injection runs once per instance
 * whichever overload runs first. ViewModel lookups go through the DefaultViewModelFactories
 * wrapper around the fragment's default factory.
 */
package account.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.enki.Enki750g.R;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragmentBase
extends Fragment
implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built at most once by generatedComponent. Volatile so that a thread that skips the lock
     * still sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper after the fragment's own context has
     * become null.
     */
    public boolean contextReady;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The second null test inside the lock stops two threads from each
        // building a manager.
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        String message = "onAttach called multiple times with different Context! Hilt Fragments should not be retained.";
        // Reattaching to an activity other than the one behind the existing wrapper fails this
        // check with the message above, so a retained fragment cannot carry a stale component.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, message);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // The cast requires the component to implement Injectable; any other component throws
            // ClassCastException here.
            Injectable injectable = (Injectable)this.generatedComponent();
            injectable.injectAccountFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a wrapped context makes views inflated by this fragment see
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Builds the wrapper only once, so later calls keep the first attached context.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            Injectable injectable = (Injectable)this.generatedComponent();
            injectable.injectAccountFragment();
        }
    }

    public HiltFragmentBase() {
        // Passes the account layout, so subclasses need not override view creation.
        super(R.layout.fragment_account);
    }

    @Override
    public final Context getContext() {
        Context context = super.getContext();
        // When detached and contextReady is false, this returns null like a plain fragment.
        // Otherwise the wrapper is created if needed and returned.
        if (context == null) {
            boolean ready = this.contextReady;
            if (ready == false) return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
