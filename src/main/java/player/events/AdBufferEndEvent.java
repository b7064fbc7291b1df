/*
 * Player event named "ad_bufferEnd"; getValue returns the payload string given to the constructor.
 */
package player.events;

public final class AdBufferEndEvent extends PlayerEvent {

    public final String payload;

    public AdBufferEndEvent(String payload) {
        super("ad_bufferEnd", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
