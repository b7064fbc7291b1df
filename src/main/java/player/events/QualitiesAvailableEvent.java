/*
 * Player event named "qualitiesavailable" whose value is the payload; it also holds the list of
 * quality names, kept as the same list object passed to the constructor.
 */
package player.events;

import java.util.ArrayList;
import java.util.List;

public final class QualitiesAvailableEvent extends PlayerEvent {

    public final String payload;
    public final List<String> qualities;

    public QualitiesAvailableEvent(String payload, ArrayList qualities) {
        super("qualitiesavailable", payload);
        this.payload = payload;
        this.qualities = qualities;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
