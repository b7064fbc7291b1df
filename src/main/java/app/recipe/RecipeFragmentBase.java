/*
 * Hilt wiring for the ad-backed recipe list fragment. It sets up a context wrapper bound to this
 * fragment and a lazily built component manager, and injects RecipeFragment once, on first attach.
 * getContext, layout inflation and the ViewModel factory all go through the wrapper or the
 * component.
 */
package app.recipe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import ads.list.AdListFragment;
import ads.list.BaseAdListViewModel;

import com.gardenor.food.recipe.full.RecipeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Sets up the fragment's component and injects the recipe fragment on attach.
 */
public abstract class RecipeFragmentBase<T, LVM extends BaseAdListViewModel<T>> extends AdListFragment<T, LVM> implements GeneratedComponentManager<Object> {
    /**
     * Built once by ensureContextWrapper and never replaced.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    /**
     * Volatile because generatedComponent reads it outside the lock.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Copy of the FragmentGetContextFix disabled flag, read by getContext when the superclass has
     * no context.
     */
    public boolean hasBaseContext;
    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Reads super.getContext; calling the overridden getContext here would loop back into
            // this method.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Checked twice, outside and inside the lock, so that only one manager is ever created.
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
        // Fails when an existing wrapper belongs to another activity, so a fragment reattached
        // elsewhere is rejected.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Either onAttach overload can inject, but the flag lets only the first one do it; the
        // fragment must be a RecipeFragment or the cast throws.
        if (!this.injected) {
            this.injected = true;
            RecipeFragmentEntryPoint entryPoint = (RecipeFragmentEntryPoint) generatedComponent();
            entryPoint.injectRecipeFragment((RecipeFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater around a wrapper lets views inflated for this fragment resolve
        // dependencies from its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            RecipeFragmentEntryPoint entryPoint = (RecipeFragmentEntryPoint) generatedComponent();
            entryPoint.injectRecipeFragment((RecipeFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // After detach, this returns null when the flag is false; when the flag is true, it keeps
        // returning the wrapper.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one so that injected ViewModels can be
        // created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
