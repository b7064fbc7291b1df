/*
 * An event whose name depends on the constructor's int: only the value 1 selects the watch-later
 * name, and any other value, including 0 or negatives, selects the gesture name; getValue returns
 * the payload.
 */
package player.events;

/**
 * Named "watch_later_requested" when {@code eventType} is {@link #WATCH_LATER_REQUESTED},
 * otherwise "gesture_end".
 */
public final class GestureEndOrWatchLaterEvent extends PlayerEvent {

    public static final int WATCH_LATER_REQUESTED = 1;

    public final String payload;

    public GestureEndOrWatchLaterEvent(String payload, int eventType) {
        super(eventType == WATCH_LATER_REQUESTED ? "watch_later_requested" : "gesture_end", payload);
        this.payload = payload;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
