/*
 * Player event named "playing" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class PlayingEvent extends PlayerEvent {

    public final String payload;

    public PlayingEvent(String payload) {
        super("playing", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
