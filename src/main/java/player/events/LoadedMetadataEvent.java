/*
 * Player event named "loadedmetadata"; getValue returns the payload string passed to the
 * constructor.
 */
package player.events;

public final class LoadedMetadataEvent extends PlayerEvent {

    public final String payload;

    public LoadedMetadataEvent(String payload) {
        super("loadedmetadata", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue(){
        return payload;
    }
}
