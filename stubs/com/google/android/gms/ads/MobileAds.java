// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): the SDK start; with no ad server there is
// nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {}
}
