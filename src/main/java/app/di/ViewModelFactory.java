/*
 * Builder for view-model components. The caller sets a SavedStateHandle and a ViewModelLifecycle,
 * and build checks both and creates a new ViewModelFactoryImpl from the application component, the
 * activity-retained component and the handle.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelFactory implements ViewModelComponentBuilder {
   public final AppComponent appComponent;
   public final ActivityRetainedComponent activityComponent;
   /**
    * Holds the SavedStateHandle, not a view model; it is null until savedStateHandle() runs.
    */
   public SavedStateHandle viewModel;
   public ViewModelLifecycle viewModelLifecycle;

   public ViewModelFactory(AppComponent appComponent, ActivityRetainedComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }

   @Override
   public ViewModelFactory savedStateHandle(SavedStateHandle handle) {
      this.viewModel = Preconditions.checkNotNull(handle);
      return this;
   }

   @Override
   public ViewModelFactory viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
   }

   /**
    * One component per view model, holding that view model's SavedStateHandle.
    */
   @Override
   public ViewModelFactoryImpl build() {
      // Both setters must have run, or build throws IllegalStateException. Only the handle goes on
      // to ViewModelFactoryImpl; the lifecycle is checked here but not passed.
      Preconditions.checkBuilderRequirement(viewModel, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelFactoryImpl(appComponent, activityComponent, viewModel);
   }
}
