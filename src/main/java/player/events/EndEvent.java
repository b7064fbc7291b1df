/*
 * Player event named "end" whose value, from getValue, is the payload.
 */
package player.events;

public final class EndEvent extends PlayerEvent {

    public final String payload;

    public EndEvent(String payload){
        super("end", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue(){
        return payload;
    }
}
