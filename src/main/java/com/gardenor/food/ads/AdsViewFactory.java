package com.gardenor.food.ads;

import adunit.AdUnitArgs;

public interface AdsViewFactory {
    AdsView createView(AdUnitArgs adUnitArgs);
}
