/*
 * Player event named "_generic_" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class GenericEvent extends PlayerEvent {

    public final String payload;

    public GenericEvent(String payload) {
        super("_generic_", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue(){
        return payload;
    }
}
