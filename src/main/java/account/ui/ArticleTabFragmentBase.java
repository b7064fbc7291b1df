/*
 * Base fragment that adds Hilt injection for its subclass. It lazily builds a component manager
 * and wraps the fragment's context and layout inflater in a context wrapper bound to that
 * component. On first attach it casts the component to ArticleTabInjector and injects. getContext,
 * both onAttach overloads and onGetLayoutInflater share the one contextWrapper, and the injected
 * flag stops a repeated attach from injecting twice.
 */
package account.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ArticleTabFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

   /**
    * Set from the platform flag when the wrapper is built. When true, getContext returns the
    * wrapper even after the fragment's base context is gone.
    */
   public boolean hiltContext;
   public ViewComponentManager.FragmentContextWrapper contextWrapper;
   public boolean injected = false;
   /**
    * Volatile so the double-checked lock in generatedComponent hands other threads a fully built
    * manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();


   /**
    * Builds the wrapper only once, from the base context present at that moment. Later calls keep
    * that first wrapper.
    */
   public final void ensureContextWrapper() {
      if(this.contextWrapper == null) {
         Context context = super.getContext();
         ViewComponentManager.FragmentContextWrapper wrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
         this.contextWrapper = wrapper;
         this.hiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      if(this.componentManager == null) {
         // The second null check inside the lock stops two threads that both saw null from
         // creating two managers.
         synchronized(this.componentManagerLock) {
            if(this.componentManager == null) {
               FragmentComponentManager manager = new FragmentComponentManager(this);
               this.componentManager = manager;
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      Context context = super.getContext();
      boolean hilt = this.hiltContext;
      Context result;
      // A null base context means the fragment is detached, so unless the flag is set the result
      // is null rather than the wrapper.
      if(context == null && !hilt) {
         result = null;
      } else {
         this.ensureContextWrapper();
         result = this.contextWrapper;
      }

      return result;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
      // Wraps the default factory so ViewModels created for this fragment can receive injected
      // dependencies.
      return DefaultViewModelFactories.getFragmentFactory(this, factory);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      boolean sameContext;
      // With no wrapper yet this is the first attach, so any activity is accepted.
      if(wrapper == null) {
         sameContext = true;
      } else {
         sameContext = false;
      }

      if(!sameContext) {
         Context wrappedActivity = FragmentComponentManager.findActivity(wrapper);
         // On a later attach the wrapper must belong to this same activity. Otherwise checkState
         // below throws IllegalStateException with the given message.
         if(wrappedActivity == activity) {
            sameContext = true;
         } else {
            sameContext = false;
         }
      }

      Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      // The flag is set before injecting, so when both onAttach overloads run for one attach,
      // injection still happens only once.
      if(!this.injected) {
         this.injected = true;
         ArticleTabInjector injector = (ArticleTabInjector)this.generatedComponent();
         injector.injectArticleTabFragment();
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      if(!this.injected) {
         this.injected = true;
         ArticleTabInjector injector = (ArticleTabInjector)this.generatedComponent();
         injector.injectArticleTabFragment();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater with the wrapper as its context, so views this fragment inflates see
      // the component-aware context and not the plain activity.
      ViewComponentManager.FragmentContextWrapper wrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this);
      return inflater.cloneInContext(wrapper);
   }
}
