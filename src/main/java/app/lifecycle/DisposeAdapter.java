/*
 * Adapts a registry entry to Disposable, so disposing the adapter releases the wrapped entry.
 * Callers then need only a Disposable.
 */
package app.lifecycle;

import app.flow.Disposable;

import app.registry.StateRegistry;

public final class DisposeAdapter implements Disposable {
    public final StateRegistry.Entry handler;

    public DisposeAdapter(StateRegistry.Entry handler) {
        this.handler = handler;
    }

    @Override
    public final void dispose() {
        this.handler.release();
    }
}
