// Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer2.ext.cast, artifact
// extension-cast), which no reachable registry serves: told when a cast session starts and ends.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
