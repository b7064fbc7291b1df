// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): initializing it starts no ad SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
