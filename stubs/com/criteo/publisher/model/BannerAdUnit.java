// Stand-in for the Criteo publisher SDK's BannerAdUnit (com.criteo.publisher.model): a banner ad unit of one size.
package com.criteo.publisher.model;

public final class BannerAdUnit extends AdUnit {
    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        super(adUnitId);
        this.size = size;
    }

    public AdSize getSize() { return size; }
}
