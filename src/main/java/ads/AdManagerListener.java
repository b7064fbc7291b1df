/*
 * Callback contract for an AdManagerAdView: load results carrying a DfpLoadException, open and
 * close events, named app events with data, and view readiness.
 */
package ads;

import android.view.View;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import ads3.DfpLoadException;

/** A set of callbacks for [AdManagerAdView]. */
public interface AdManagerListener {

  public void onAdLoaded(AdManagerAdView adView, DfpLoadException loadingError);

  public void onAdOpened(AdManagerAdView adView);

  public void onAdClosed(AdManagerAdView adView);

  public void onAppEvent(AdManagerAdView adView, String name, String data);

  public void onViewReady(View view);
}
