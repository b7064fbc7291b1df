// Stand-in for the Ogury SDK (com.ogury.sdk.Ogury): the SDK start with the app's asset key; Ogury is not served and
// has no ad to show here.
package com.ogury.sdk;

public final class Ogury {
    public static void start(OguryConfiguration configuration) {}
}
