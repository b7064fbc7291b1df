// Stand-in for Google Mobile Ads' MediaView (com.google.android.gms.ads.nativead): the frame a native ad's main image
// or video is shown in. No ad is ever served here, so it stays empty; it keeps the scale type its image would take.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    private ImageView.ScaleType imageScaleType;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageScaleType = scaleType;
    }
}
