/*
 * One shared AdListener that overrides nothing, so each ad callback keeps AdListener's default
 * behaviour.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;

public final class DefaultAdListener extends AdListener {

   public static final DefaultAdListener INSTANCE = new DefaultAdListener();

}
