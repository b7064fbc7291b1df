/*
 * Player event named "ad_bufferStart"; getValue returns the payload string given to the
 * constructor.
 */
package player.events;

public final class AdBufferStartEvent extends PlayerEvent {

    public final String payload;

    public AdBufferStartEvent(String payload) {
        super("ad_bufferStart", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
