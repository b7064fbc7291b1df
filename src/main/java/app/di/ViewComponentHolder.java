package app.di;

import android.view.View;

public final class ViewComponentHolder {

   public final AppComponent appComponent;
   public final ActivityRetainedComponent activityComponent;
   public final ActivityComponentImpl viewModelComponent;
   /**
    * Not final and not set by the constructor, so it stays null until a caller assigns it.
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
}
