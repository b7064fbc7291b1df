/*
 * Player event named "ad_start" whose value is the payload, with the ad start time kept as a float
 * field.
 */
package player.events;

public final class AdStartEvent extends PlayerEvent {

    public final String payload;
    public final float adStartTime;

    public AdStartEvent(String payload, float adStartTime) {
        super("ad_start", payload);
        this.payload = payload;
        this.adStartTime = adStartTime;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
