/*
 * Player event named "controlschange"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class ControlsChangeEvent extends PlayerEvent {

    public final String payload;

    public ControlsChangeEvent(String payload) {
        super("controlschange", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
