/*
 * Player event named "seeked" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class SeekedEvent extends PlayerEvent {

    public final String payload;

    public SeekedEvent(String payload) {
        super("seeked", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
