/*
 * Generic list fragment base that joins a ListFragment to Hilt. The first attach builds a context
 * wrapper and injects through a component manager created on demand. After that, getContext and
 * the layout inflater return Hilt wrapper contexts, and view models are created through Hilt's
 * default factory wrapped around the framework one.
 */
package daldalor.recipes.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.gardenor.core.list.common.ListFragment;
import com.gardenor.core.list.common.ListViewModel;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class RecipeListFragmentBase<T, LVM extends ListViewModel<T>> extends ListFragment<T, LVM> implements GeneratedComponentManager<Object> {
    public boolean contextChecked;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile plus componentLock makes the lazy creation in generatedComponent double-checked, so
     * the manager is built at most once even when several threads call it.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The lock is skipped once the manager exists; the inner re-check stops a thread that was
        // blocked on the lock from overwriting the manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        // The wrapper is only created once. contextChecked captures whether the getContext fix is
        // disabled, which changes what getContext returns after detach.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The existing wrapper was built for the first host activity and is never replaced, so
        // attaching to another activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (this.injected) {
            return;
        }
        // With injected set before the call, the nested call from onAttach(Context) and any
        // reattach skip injection.
        this.injected = true;
        RecipeListFragmentInjector injector = (RecipeListFragmentInjector) generatedComponent();
        injector.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater gives list item and other inflated views the Hilt wrapper context,
        // so they can be injected as well.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        // With an activity host, super.onAttach(context) has already called onAttach(Activity),
        // which injected, so the injected check below usually returns.
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        RecipeListFragmentInjector injector = (RecipeListFragmentInjector) generatedComponent();
        injector.inject();
    }

    @Override
    public final Context getContext() {
        // After detach super.getContext() is null. Returning null matches a plain fragment unless
        // the fix is disabled; in that case the wrapper from the last attach is returned.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-managed view models, presumably including the LVM list model, receive their
        // dependencies from this factory; other view models use the wrapped default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
