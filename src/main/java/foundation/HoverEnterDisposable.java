/*
 * Ends a pending hover enter on dispose. It reads the enter interaction from the shared state and
 * emits a matching ExitInteraction through the listener. It then clears the state, so nothing
 * happens when the state is already null.
 */
package foundation;

import interaction.EnterInteraction;
import interaction.ExitInteraction;
import interaction.InteractionEmitter;
import app.flow.Disposable;
import app.flow.StateValue;

/**
 * A disposable that emits an [ExitInteraction] for the pending enter interaction on dispose.
 */
public final class HoverEnterDisposable implements Disposable {

    public final StateValue state;

    public final InteractionEmitter listener;


    @Override
    public final void dispose() {

        // The cast requires the state to hold an EnterInteraction or null.
        EnterInteraction value = (EnterInteraction)this.state.getValue();

        if(value != null) {
            // The state is cleared after the emit, so a second dispose finds null and emits
            // nothing.
            this.listener.emit(new ExitInteraction(value));

            // Reset
            this.state.setValue(null);
        }
    }

    public HoverEnterDisposable(StateValue state, InteractionEmitter listener) {
        this.state = state;
        this.listener = listener;
    }
}
