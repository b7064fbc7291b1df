/*
 * Player event named "ad_play" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class AdPlayEvent extends PlayerEvent {

    public final String payload;

    public AdPlayEvent(String payload) {
        super("ad_play", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
