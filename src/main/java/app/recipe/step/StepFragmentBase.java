/*
 * Fragment base for a single recipe step: it inflates the fragment_step layout and hooks the
 * fragment into Hilt. The first attach builds a context wrapper and injects through a component
 * manager created on demand. After that, getContext and the layout inflater return Hilt wrapper
 * contexts, and view model creation goes through Hilt's default factory wrapped around the
 * framework one.
 */
package app.recipe.step;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import com.enki.Enki750g.R;
import com.gardenor.food.recipe.step.StepFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class StepFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public boolean contextChecked;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile plus componentLock lets generatedComponent create the manager lazily, exactly once,
     * even under concurrent calls.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public StepFragmentBase() {
        super(R.layout.fragment_step);
    }

    @Override
    public final Object generatedComponent() {
        // The lock is only taken while the manager is still null; the re-check inside the lock
        // keeps a second waiting thread from building a duplicate.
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
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A reattach must come from the activity the stored wrapper was built on; otherwise this
        // check fails, because the wrapper is never rebuilt once it exists.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (this.injected) {
            return;
        }
        // Marking injected first means the nested call from onAttach(Context), and any reattach,
        // returns before injecting again.
        this.injected = true;
        StepFragmentInjector injector = (StepFragmentInjector) generatedComponent();
        injector.injectStepFragment((StepFragment) this);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflating through this cloned inflater gives the step views the Hilt wrapper context, so
        // they can be injected too.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // The wrapper is built at most once. contextChecked stores whether the getContext fix is
        // disabled, and getContext uses it after detach.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // For an activity host, super.onAttach(context) has already run onAttach(Activity) and
        // injected, so this path usually stops at the injected check.
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        StepFragmentInjector injector = (StepFragmentInjector) generatedComponent();
        injector.injectStepFragment((StepFragment) this);
    }

    @Override
    public final Context getContext() {
        // Once detached, super.getContext() is null. If the fix applies, null is returned. If it
        // is disabled, the wrapper from the previous attach is returned.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models known to Hilt get their dependencies from its factory; the rest fall through
        // to the default factory it wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
