package player.events;

/**
 * Abstract class inherited by all player events.
 */
public abstract class PlayerEvent {

    public final String eventName;

    public PlayerEvent(String eventName, String payload) {
        this.eventName = eventName;
    }

    /**
     * Each subclass returns the payload string it was built with.
     */
    public abstract String getValue();
}
