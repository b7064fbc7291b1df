/*
 * Returns the context's grant result for the media-location permission, passing it through
 * unchanged.
 */
package app.compat;

import android.content.Context;

public final class MediaLocationPermissionCompat {
   public static int checkMediaLocationPermission(Context context) {
      return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
   }
}
