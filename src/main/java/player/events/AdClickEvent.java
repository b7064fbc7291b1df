/*
 * Player event named "ad_click" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class AdClickEvent extends PlayerEvent {

    public final String payload;

    public AdClickEvent(String payload) {
        super("ad_click", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
