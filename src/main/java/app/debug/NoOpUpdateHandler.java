/*
 * Update handler whose check returns Unit at once and whose dismiss and start do nothing.
 */
package app.debug;

import kotlin.Unit;

public final class NoOpUpdateHandler implements UpdateHandler {
    public static final NoOpUpdateHandler INSTANCE = new NoOpUpdateHandler();

    @Override
    public final Unit check() {
        return Unit.INSTANCE;
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void start() {
    }
}
