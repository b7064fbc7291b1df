// Stand-in for the Criteo publisher SDK's NativeAdUnit (com.criteo.publisher.model).
package com.criteo.publisher.model;

public final class NativeAdUnit extends AdUnit {
    public NativeAdUnit(String adUnitId) {
        super(adUnitId);
    }
}
