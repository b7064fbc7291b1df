/*
 * Returns the context's grant result for the device-stats update permission, unchanged.
 */
package app.compat;

import android.content.Context;

public final class DeviceStatsPermissionCompat {
   public static int checkDeviceStatsPermission(Context context) {
      return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
   }
}
