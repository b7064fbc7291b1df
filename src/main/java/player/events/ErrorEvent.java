/*
 * Player event named "error" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class ErrorEvent extends PlayerEvent {

    public final String payload;

    public ErrorEvent(String payload) {
        super("error", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
