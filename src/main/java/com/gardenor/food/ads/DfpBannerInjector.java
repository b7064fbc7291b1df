/*
 * AbstractDfpBannerView casts its Hilt component to this interface and passes itself in.
 */
package com.gardenor.food.ads;

public interface DfpBannerInjector {
    void injectInto(DfpBannerContainer dfpBannerContainer);
}
