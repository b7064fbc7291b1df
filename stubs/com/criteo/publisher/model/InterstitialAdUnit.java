// Stand-in for the Criteo publisher SDK's InterstitialAdUnit (com.criteo.publisher.model).
package com.criteo.publisher.model;

public final class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String adUnitId) {
        super(adUnitId);
    }
}
