/*
 * Player event named "like_requested"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class LikeRequestedEvent extends PlayerEvent {

    public final String payload;

    public LikeRequestedEvent(String payload) {
        super("like_requested", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
