/*
 * Player event named "add_to_collection_requested"; getValue returns the payload string passed to
 * the constructor.
 */
package player.events;

public final class AddToCollectionRequestedEvent extends PlayerEvent {

    public final String payload;

    public AddToCollectionRequestedEvent(String payload) {
        super("add_to_collection_requested", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
