/*
 * A shared singleton subclass of b_2 that declares nothing of its own.
 */
package app.article2;

import android.support.v4.media.b_2;

public final class MediaHolder extends b_2 {
    public static final MediaHolder INSTANCE = new MediaHolder();
}
