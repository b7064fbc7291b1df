// Stand-in for the Ogury SDK's OguryConfiguration (com.ogury.sdk): the asset key the SDK starts with.
package com.ogury.sdk;

import android.content.Context;

public final class OguryConfiguration {
    private final String assetKey;

    private OguryConfiguration(String assetKey) {
        this.assetKey = assetKey;
    }

    public String getAssetKey() { return assetKey; }

    public static final class Builder {
        private final String assetKey;

        public Builder(Context context, String assetKey) {
            this.assetKey = assetKey;
        }

        public OguryConfiguration build() { return new OguryConfiguration(assetKey); }
    }
}
