// Stand-in for Google Mobile Ads' AppEventListener (com.google.android.gms.ads.admanager): an ad's named app events.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
