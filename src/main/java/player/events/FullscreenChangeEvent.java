/*
 * Player event named "fullscreenchange" whose value is the payload, plus a boolean holding the
 * fullscreen flag passed to the constructor.
 */
package player.events;

public final class FullscreenChangeEvent extends PlayerEvent {

    public final String payload;
    public final boolean fullscreen;

    public FullscreenChangeEvent(String payload, boolean fullscreen) {
        super("fullscreenchange", payload);
        this.payload = payload;
        this.fullscreen = fullscreen;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
