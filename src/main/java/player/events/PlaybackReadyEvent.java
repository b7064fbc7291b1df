/*
 * Player event named "playback_ready"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class PlaybackReadyEvent extends PlayerEvent {

    public final String payload;

    public PlaybackReadyEvent(String payload) {
        super("playback_ready", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
