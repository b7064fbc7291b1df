/*
 * Factory that turns ad unit arguments into a DfpInterstitialLoader.
 */
package com.gardenor.food.ads;

import adargs.AdUnitArgs;

public interface AdsViewFactory {
    DfpInterstitialLoader createView(AdUnitArgs adUnitArgs);
}
