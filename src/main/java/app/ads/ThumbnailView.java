/*
 * A View that triggers ad setup when it is attached to a window. If attachCallback is set, it is
 * cast to q_2 and its a, c and d fields go to OguryThumbnailAdCustomEvent.a. Any other i_2
 * implementation throws ClassCastException, and a null callback does nothing.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.ads.e_2;
import app.ads.i_2;

import com.ogury.mobileads.OguryThumbnailAdCustomEvent;

import id.q_2;

public final class ThumbnailView extends View {

    public i_2 attachCallback;

    public ThumbnailView(Context context) {
        super(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        final i_2 callback = attachCallback;
        if (callback != null) {
            q_2 listener = (q_2) callback;
            OguryThumbnailAdCustomEvent.a((OguryThumbnailAdCustomEvent) listener.a, (e_2) listener.c, (Context) listener.d);
        }
    }

    public void setViewAttachedCustomCallback(i_2 callback) {
        attachCallback = callback;
    }
}
