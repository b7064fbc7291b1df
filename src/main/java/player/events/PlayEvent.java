/*
 * Player event named "play" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class PlayEvent extends PlayerEvent {
    public final String payload;

    public PlayEvent(String payload) {
        super("play", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
