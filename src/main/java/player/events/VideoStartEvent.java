/*
 * Player event named "video_start"; getValue returns the payload string passed to the constructor.
 */
package player.events;

public final class VideoStartEvent extends PlayerEvent {

    public final String payload;

    public VideoStartEvent(String payload) {
        super("video_start", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
