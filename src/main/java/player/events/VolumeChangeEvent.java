/*
 * Player event named "volumechange" whose value is the payload, plus a muted flag fixed at
 * construction.
 */
package player.events;

public final class VolumeChangeEvent extends PlayerEvent {

    public final String payload;
    public final boolean muted;

    public VolumeChangeEvent(String payload, boolean muted){
        super("volumechange", payload);
        this.payload = payload;
        this.muted = muted;
    }

    @Override
    public final String getValue(){
        return payload;
    }
}
