/*
 * Player event named "qualitychange"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class QualityChangeEvent extends PlayerEvent {

    public final String payload;

    public QualityChangeEvent(String payload) {
        super("qualitychange", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
