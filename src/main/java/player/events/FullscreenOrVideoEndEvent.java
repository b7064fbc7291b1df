/*
 * An event whose name depends on the constructor's int: only the value 1 gives the first name, and
 * every other value, including 0 or negatives, gives the second; getValue returns the payload.
 */
package player.events;

/**
 * Named "video_end" when {@code eventType} is {@link #VIDEO_END}, otherwise
 * "fullscreen_toggle_requested".
 */
public final class FullscreenOrVideoEndEvent extends PlayerEvent {

    public static final int VIDEO_END = 1;

    public final String payload;

    public FullscreenOrVideoEndEvent(String payload, int eventType) {
        super(eventType == VIDEO_END ? "video_end" : "fullscreen_toggle_requested", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
