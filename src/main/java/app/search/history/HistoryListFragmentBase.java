/*
 * Hilt base for history list fragments, generic over the item type and its list ViewModel. First
 * attach wraps the host context in a FragmentContextWrapper, builds one FragmentComponentManager
 * on demand and injects once through HistoryListInjector. getContext returns the wrapped context,
 * onGetLayoutInflater clones the inflater into it, and the default ViewModel factory goes through
 * Hilt's fragment factory. The wrapper, the flag and the manager persist as shared state for the
 * fragment's life.
 */
package app.search.history;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.list.base.AbstractListFragment;
import app.list.base.ListViewModel;

import dagger.hilt.internal.Preconditions;



import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HistoryListFragmentBase<T, LVM extends ListViewModel<T>> extends AbstractListFragment<T, LVM> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * When false, getContext returns null while the fragment has no base context; when true, it
     * still hands out the wrapper.
     */
    public boolean contextCheckEnabled;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once set; the second check inside the lock stops two
        // threads from creating two managers.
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
    public final Context getContext() {
        if (super.getContext() == null && !this.contextCheckEnabled) {
            return null;
        }
        this.injectIfNeeded();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectIfNeeded() {
        if (this.contextWrapper == null) {
            // Only the first call creates the wrapper, and contextCheckEnabled is read from the
            // same base context at that time.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCheckEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Rejects a re-attach whose activity differs from the one behind the existing wrapper.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            HistoryListInjector injector = (HistoryListInjector)this.generatedComponent();
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.injectIfNeeded();
        // Shared with the other onAttach overload, so injection runs at most once.
        if (!this.injected) {
            this.injected = true;
            HistoryListInjector injector = (HistoryListInjector)this.generatedComponent();
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning ties inflated views to the wrapped context, not to the plain host context.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
