/*
 * Player event named "ad_timeupdate" whose value is the payload; an extra ad detail string is
 * stored alongside it.
 */
package player.events;

public final class AdTimeUpdateEvent extends PlayerEvent {

    public final String payload;
    public final String adDetail;

    public AdTimeUpdateEvent(String payload, String adDetail) {
        super("ad_timeupdate", payload);
        this.payload = payload;
        this.adDetail = adDetail;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
