/*
 * Gives the login fragment Hilt injection. The component manager is built lazily on first use. The
 * first onAttach wraps the host context in a fragment context wrapper and runs inject() once on
 * the generated component. Later calls reuse that wrapper for getContext and for the layout
 * inflater. View models come from a factory Hilt wraps around the base one. The manager, the
 * wrapper and the injection flag belong to this instance, and the wrapper only exists once the
 * base fragment has had a context.
 */
package app.auth.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.auth.base.BaseAuthFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class LoginFragmentBase extends BaseAuthFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Read without the lock on the fast path; volatile makes a manager assigned inside the lock
     * visible, fully built, to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Monitor used only to guard creation of componentManager.
     */
    public final Object lock;

    /**
     * Set before inject() runs and never reset, so each instance is injected once even if attach
     * happens more than once.
     */
    public boolean injectionDone;

    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the host context, read once
     * together with the wrapper; getContext consults it only when the base context is null.
     */
    public boolean hiltEnabled;

    /**
     * Built on first attach and never cleared.
     */
    public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;

    public LoginFragmentBase() {
        // Hands the login layout id to the base fragment.
        super(com.enki.Enki750g.R.layout.fragment_login);
        this.lock = new Object();

        this.injectionDone = false;
    }

    // Creates the component manager lazily with double-checked locking
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                // Second check under the lock stops two threads that both saw null from each
                // creating a manager.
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
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.fragmentContextWrapper;
        // Throws IllegalStateException when the existing wrapper belongs to a different activity,
        // which happens if this same instance is attached again to a new host.
        Preconditions.checkState(fragmentContextWrapper == null
                || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The base onAttach(Context) may itself call onAttach(Activity), so the flag keeps
        // injection to one run across both overloads.
        if (!injectionDone) {
            injectionDone = true;
            FragmentInjector fragmentInjector = (FragmentInjector) this.generatedComponent();
            fragmentInjector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Created after super.onAttach so that super.getContext() already returns the host
        // context.
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            FragmentInjector fragmentInjector = (FragmentInjector) this.generatedComponent();
            fragmentInjector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the Hilt fragment context wrapper instead of the raw
        // host context.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContextWrapper() {
        if (this.fragmentContextWrapper == null) {
            this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the host context at the same moment the wrapper is made, and not refreshed
            // afterwards.
            this.hiltEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach while hiltEnabled is false, null is returned; with
        // hiltEnabled true a detached fragment still gets the wrapper kept from its earlier
        // attach.
        if (super.getContext() == null && !hiltEnabled) {
            return null;
        }
        ensureContextWrapper();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt builds view models through its own factory, given the base factory as a delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
