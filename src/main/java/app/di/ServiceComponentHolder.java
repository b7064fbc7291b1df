/*
 * Builder for per-fragment components. It holds the application, activity-retained and activity
 * components given at construction and takes the fragment through fragment(). Then build passes
 * all four to a new FragmentComponentImpl, and each build makes a new one.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class ServiceComponentHolder implements FragmentComponentBuilder {

   public final AppComponent appComponent;
   public final ActivityRetainedComponent activityRetainedComponent;
   /**
    * An ActivityComponentImpl, passed on as the third constructor argument of each
    * FragmentComponentImpl.
    */
   public final ActivityComponentImpl viewModelComponent;
   /**
    * Null until fragment() runs; while it is null, build throws IllegalStateException.
    */
   public Fragment fragment;

   public ServiceComponentHolder(
           AppComponent appComponent,
           ActivityRetainedComponent activityRetainedComponent,
           ActivityComponentImpl viewModelComponent
   ) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.viewModelComponent = viewModelComponent;
   }

   @Override
   public ServiceComponentHolder fragment(Fragment fragment) {
      // A null fragment throws NullPointerException at once, and a later call replaces the stored
      // one.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
   }

   /**
    * The fragment must be set first; each build makes a new component for it.
    */
   @Override
   public FragmentComponentImpl build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, viewModelComponent, fragment);
   }
}
