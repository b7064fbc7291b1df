package app.di;

public final class ServiceComponentHolder {

   public final AppComponent appComponent;
   public final ActivityRetainedComponent activityRetainedComponent;
   public final ActivityComponentImpl viewModelComponent;

   /**
    * Bundles the three component levels. Every field is final, so the set is fixed at
    * construction.
    */
   public ServiceComponentHolder(
           AppComponent appComponent,
           ActivityRetainedComponent activityRetainedComponent,
           ActivityComponentImpl viewModelComponent
   ) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.viewModelComponent = viewModelComponent;
   }
}
