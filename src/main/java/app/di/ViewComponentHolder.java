/*
 * Builder for per-view components. It holds the application, activity-retained and activity
 * components, takes the view through view(), and build creates a new ViewInjector from all four.
 */
package app.di;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewComponentHolder implements ViewComponentBuilder {

   public final AppComponent appComponent;
   public final ActivityRetainedComponent activityComponent;
   public final ActivityComponentImpl viewModelComponent;
   /**
    * Null until view() runs; while it is null, build throws IllegalStateException.
    */
   public View rootView;

   public ViewComponentHolder(
           AppComponent appComponent,
           ActivityRetainedComponent activityComponent,
           ActivityComponentImpl viewModelComponent
   ) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.viewModelComponent = viewModelComponent;
   }

   @Override
   public ViewComponentHolder view(View view) {
      // A null view throws NullPointerException at once, and a later call replaces the stored one.
      this.rootView = Preconditions.checkNotNull(view);
      return this;
   }

   /**
    * The view must be set first; each build makes a new component for it.
    */
   @Override
   public ViewInjector build() {
      Preconditions.checkBuilderRequirement(rootView, View.class);
      return new ViewInjector(appComponent, activityComponent, viewModelComponent, rootView);
   }
}
