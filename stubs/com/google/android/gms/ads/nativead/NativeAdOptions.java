// Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.nativead): how native ads are asked for.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;

    private final int adChoicesPlacement;
    private final int mediaAspectRatio;

    private NativeAdOptions(Builder builder) {
        adChoicesPlacement = builder.adChoicesPlacement;
        mediaAspectRatio = builder.mediaAspectRatio;
    }

    public int getAdChoicesPlacement() { return adChoicesPlacement; }

    public int getMediaAspectRatio() { return mediaAspectRatio; }

    public static final class Builder {
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private int mediaAspectRatio;

        public Builder setAdChoicesPlacement(int placement) { adChoicesPlacement = placement; return this; }

        public Builder setMediaAspectRatio(int ratio) { mediaAspectRatio = ratio; return this; }

        public NativeAdOptions build() { return new NativeAdOptions(this); }
    }
}
