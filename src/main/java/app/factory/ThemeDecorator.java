/*
 * Receives an ImageLoader.Builder and a Context and returns the builder the caller should use.
 */
package app.factory;

import android.content.Context;
import coil.ImageLoader;

public interface ThemeDecorator {
    ImageLoader.Builder decorate(ImageLoader.Builder emptyLoader, Context context);
}
