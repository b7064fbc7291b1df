/*
 * Player event named "share_requested"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class ShareRequestedEvent extends PlayerEvent {

    public final String payload;

    public ShareRequestedEvent(String payload) {
        super("share_requested", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
