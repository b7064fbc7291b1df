/*
 * Receives an OkHttp client builder and an Android context, and returns a builder.
 */
package api;

import android.content.Context;

public interface RequestModifier {
    okhttp3.OkHttpClient.Builder modify(okhttp3.OkHttpClient.Builder builder, Context context);
}
