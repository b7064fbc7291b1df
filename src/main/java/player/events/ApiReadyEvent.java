/*
 * Player event named "apiready" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class ApiReadyEvent extends PlayerEvent {

    public final String payload;

    public ApiReadyEvent(String payload) {
        super("apiready", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
