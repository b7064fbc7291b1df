/*
 * Player event named "ad_pause" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class AdPauseEvent extends PlayerEvent {

    public final String payload;

    public AdPauseEvent(String payload) {
        super("ad_pause", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
