package api;

import android.content.Context;

/**
 * Returns the builder to use next; it may be the one passed in.
 */
public interface RequestModifier {
    mz.x_2.a_2 modify(mz.x_2.a_2 builder, Context context);
}
