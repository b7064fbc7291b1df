/*
 * Player event named "ad_end" whose value is the payload; the ad title and ad detail strings are
 * kept as separate public fields.
 */
package player.events;

public final class AdEndEvent extends PlayerEvent {

    public final String payload;
    public final String adTitle;
    public final String adDetail;

    public AdEndEvent(String payload, String adTitle, String adDetail) {
        super("ad_end", payload);
        this.payload = payload;
        this.adTitle = adTitle;
        this.adDetail = adDetail;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
