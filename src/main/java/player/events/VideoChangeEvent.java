/*
 * Player event named "videochange"; getValue returns the payload string passed to the constructor.
 */
package player.events;

public final class VideoChangeEvent extends PlayerEvent {

    public final String payload;

    public VideoChangeEvent(String payload) {
        super("videochange", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
