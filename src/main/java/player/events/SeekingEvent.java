/*
 * Player event named "seeking" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class SeekingEvent extends PlayerEvent {

    public final String payload;

    public SeekingEvent(String payload) {
        super("seeking", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue(){
        return payload;
    }
}
