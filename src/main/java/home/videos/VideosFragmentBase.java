/*
 * Supplies the videos tab's Hilt setup. The fragment component is created lazily on first use.
 * Each onAttach wraps the base context once and runs member injection once. getContext returns
 * that wrapper instead of the raw context. The inflater and the default view model factory are
 * replaced, so inflated views and view models reach this fragment's component.
 */
package home.videos;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.home.recipes.HomeRecipesBaseListFragment;
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of the videos tab (VideosFragment): its fragment component, context wrapper and the
 * app's view model factory, as the home tab's BaseViewModelFragment gives them.
 */
public abstract class VideosFragmentBase extends HomeRecipesBaseListFragment<HomeRecipesVideosListViewModel> implements GeneratedComponentManager<Object> {

    /** Implemented by the fragment component; VideosFragment has no injected field. */
    public interface Injector {
        void injectVideosFragment();
    }

    private ContextWrapper contextWrapper;
    private boolean isContextReady;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field publishes the manager to other threads, and
        // the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper. Later attaches keep the wrapper made over the
        // first context.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private void inject() {
        // The flag makes injection run once, even when both onAttach overloads run for the same
        // attach.
        if (!injected) {
            injected = true;
            ((Injector) generatedComponent()).injectVideosFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment that is re-attached to a different activity would keep a wrapper
        // over the old one. That case throws IllegalStateException here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater over a wrapper lets views inflated through it reach this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null. After detach it still returns the wrapper when the flag
        // was set while building it.
        if (super.getContext() == null && !isContextReady) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
