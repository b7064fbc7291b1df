/*
 * Player event named "durationchange"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class DurationChangeEvent extends PlayerEvent {

    public final String payload;

    public DurationChangeEvent(String payload) {
        super("durationchange", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
