/*
 * Player event named "chromecast_requested"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class ChromecastRequestedEvent extends PlayerEvent {

    public final String payload;

    public ChromecastRequestedEvent(String payload) {
        super("chromecast_requested", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
