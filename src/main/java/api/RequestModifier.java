package api;

import android.content.Context;

/**
 * Returns the builder to use next; it may be the one passed in.
 */
public interface RequestModifier {
    okhttp3.OkHttpClient.a_2 modify(okhttp3.OkHttpClient.a_2 builder, Context context);
}
