/*
 * Sets which view keyboard cluster navigation moves to next, by id.
 */
package app.compat;

import android.view.View;

public final class ClusterForwardCompat {
   public static void setClusterForwardId(int id, View view) {
      view.setNextClusterForwardId(id);
   }
}
