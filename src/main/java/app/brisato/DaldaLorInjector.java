/*
 * Injection entry point that DaldaLorActivityBase casts its component to and calls once with the
 * activity.
 */
package app.brisato;

import com.gardenor.food.daldaLor.DaldaLorActivity;

public interface DaldaLorInjector {

   void inject(DaldaLorActivity activity);
}
