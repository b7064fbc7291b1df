/*
 * Ends a pending StartInteraction when disposed. It wraps the interaction in a StopInteraction and
 * sends it through the listener if one is present. It clears the shared state either way.
 */
package foundation;

import interaction.InteractionEmitter;
import interaction.StartInteraction;
import interaction.StopInteraction;
import app.flow.Disposable;
import app.flow.StateValue;

/**
 * A disposable that emits a [StopInteraction] for the pending [StartInteraction] on dispose.
 */
public final class HoverInteractionDisposable implements Disposable {

    public final StateValue state;

    public final InteractionEmitter listener;


    @Override
    public final void dispose() {
        StartInteraction interaction = (StartInteraction)this.state.getValue();

        // An empty state means no interaction is pending, so nothing is emitted and the state is
        // left unchanged.
        if(interaction != null) {

            StopInteraction hoverStart = new StopInteraction(interaction);
            InteractionEmitter listener = this.listener;

            // With a null listener the stop is dropped, but the state below is still reset.
            if(listener != null) {
                listener.emit(hoverStart);
            }

            // Reset
            this.state.setValue(null);
        }
    }

    public HoverInteractionDisposable(StateValue state, InteractionEmitter listener) {
        this.state = state;
        this.listener = listener;
    }
}
