package foundation;

import java.util.Iterator;
import java.util.Map;

import interaction.CancelInteraction;
import interaction.InteractionEmitter;
import interaction.OpenInteraction;
import app.flow.Disposable;
import app.flow.StateValue;

/**
 * A disposable that emits a [CancelInteraction] for the pending interaction and for every
 * interaction still held in the map on dispose.
 */
public final class HoverExitAllDisposable implements Disposable {

    public final StateValue state;

    public final Map interactions;

    public final InteractionEmitter listener;


    @Override
    public final void dispose() {
        OpenInteraction interaction = (OpenInteraction)this.state.getValue();

        InteractionEmitter listener = this.listener;
        // The pending interaction is cancelled before the map entries; the listener is not
        // null-checked here.
        if(interaction != null) {
            listener.emit(new CancelInteraction(interaction));

            // Reset
            this.state.setValue(null);
        }

        // Cancel any interactions still held in the map.
        Map interactions = this.interactions;
        // Every map value must be an OpenInteraction; otherwise the cast throws mid-loop and the
        // map is never cleared.
        Iterator iterator = interactions.values().iterator();

        while(iterator.hasNext()) {
            listener.emit(new CancelInteraction((OpenInteraction)iterator.next()));
        }

        // Clearing afterwards keeps a repeated dispose from cancelling the same interactions
        // twice.
        interactions.clear();
    }

    public HoverExitAllDisposable(StateValue state, Map map, InteractionEmitter listener) {
        this.state = state;
        this.interactions = map;
        this.listener = listener;
    }
}
