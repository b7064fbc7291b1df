/*
 * Sets up a fragment that shows the provider privacy confirmation layout, which is passed to the
 * Fragment constructor, and gets its dependencies from a Hilt fragment component. On attach it
 * wraps the base context once, then casts the lazily built component to FragmentInjector and calls
 * it a single time. The same wrapper is returned by getContext and is used to clone the layout
 * inflater, so views inflated here see the component's context. View models come from a factory
 * that puts Hilt's fragment factory in front of the superclass one.
 */
package auth.privacy;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.enki.Enki750g.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for ProviderPrivacyFragment: builds its component, wraps its context and injects it
 * once.
 */
public abstract class BasePrivacyConfirmationFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set from the getContext fix flag when the wrapper is made; if the fix is disabled,
     * getContext still returns the wrapper after detach.
     */
    public boolean isContextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BasePrivacyConfirmationFragment() {
        super(R.layout.fragment_provider_privacy_confirmation);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation under componentLock; the volatile field lets later calls skip
        // the lock once the manager exists.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // A fragment reattached to another activity would keep a wrapper bound to the first one,
        // since the wrapper is never rebuilt, so this check throws instead.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.injectPrivacyConfirmationFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // onAttach(Activity) may already have injected during this attach, so the flag stops a
        // second injection.
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.injectPrivacyConfirmationFragment();
        }
    }

    @Override
    public final Context getContext() {
        // Before any attach there is no base context and no wrapper, so null is returned rather
        // than building a wrapper around null.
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
