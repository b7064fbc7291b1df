/*
 * Player event named "progress" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class ProgressEvent extends PlayerEvent {

    public final String payload;

    public ProgressEvent(String payload) {
        super("progress", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
