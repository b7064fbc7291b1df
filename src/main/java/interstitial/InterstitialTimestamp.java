/*
 * Keeps a wall-clock timestamp in memory and under the key timestamp in the easy_interstitial
 * preferences. The constructor loads it, giving 0 if none was saved, and updateTimestamp stores
 * the current time in both places.
 */
package interstitial;

import android.content.Context;

public final class InterstitialTimestamp {
    public static InterstitialTimestamp instance;
    public final Context context;
    public long timestamp;

    public InterstitialTimestamp(Context context) {
        // Keeps the application context, so this instance does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.timestamp = this.context.getSharedPreferences("easy_interstitial", 0).getLong("timestamp", 0L);
    }

    public final void updateTimestamp() {
        this.timestamp = System.currentTimeMillis();
        this.context.getSharedPreferences("easy_interstitial", 0).edit().putLong("timestamp", this.timestamp).apply();
    }
}
