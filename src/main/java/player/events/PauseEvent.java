/*
 * Player event named "pause" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class PauseEvent extends PlayerEvent {

    public final String payload;

    public PauseEvent(String payload) {
        super("pause", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
