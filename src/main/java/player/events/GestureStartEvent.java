/*
 * Player event named "gesture_start"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class GestureStartEvent extends PlayerEvent {

    public final String payload;

    public GestureStartEvent(String payload) {
        super("gesture_start", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
