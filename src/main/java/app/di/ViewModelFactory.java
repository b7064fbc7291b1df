package app.di;

import androidx.lifecycle.v0_2;

import viewmodelcomponents.ViewModelComponentBuilder;

public final class ViewModelFactory implements ViewModelComponentBuilder {
   public final AppComponent appComponent;
   public final ActivityRetainedComponent activityComponent;
   /**
    * Not set by the constructor, so it stays null until some caller assigns it.
    */
   public v0_2 viewModel;

   public ViewModelFactory(AppComponent appComponent, ActivityRetainedComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }
}
