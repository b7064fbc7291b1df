/*
 * Player event named "timeupdate" whose value, from getValue, is the constructor's payload.
 */
package player.events;

public final class TimeUpdateEvent extends PlayerEvent {

    public final String payload;

    public TimeUpdateEvent(String payload){
        super("timeupdate", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue(){
        return payload;
    }
}
