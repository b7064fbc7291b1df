/*
 * Immutable pair of a Sink and an fy_2 value, both set once in the constructor.
 */
package app.ads3;

import com.google.android.gms.internal.ads.fy_2;

import pager.Sink;

public final class AdsConfigHolder {

   public final fy_2 config;
   public final Sink sink;


   public AdsConfigHolder(Sink sink, fy_2 config) {
      this.sink = sink;
      this.config = config;
   }
}
