package app.factory;

import android.content.Context;
import l6.f_2;

public interface ThemeDecorator {
    /**
     * Gets the loader builder and the context, and returns the builder to use.
     */
    f_2.a_2 decorate(f_2.a_2 emptyLoader, Context context);
}
