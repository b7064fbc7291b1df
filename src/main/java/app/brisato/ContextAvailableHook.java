/*
 * Listener that calls the activity's inject once its context becomes available;
 * DaldaLorActivityBase registers it in its constructor.
 */
package app.brisato;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableHook implements OnContextAvailableListener {

   public final DaldaLorActivityBase activity;


   public ContextAvailableHook(DaldaLorActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      this.activity.inject();
   }
}
