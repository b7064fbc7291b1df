/*
 * Player event named "start" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class StartEvent extends PlayerEvent {

    public final String payload;

    public StartEvent(String payload) {
        super("start", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
