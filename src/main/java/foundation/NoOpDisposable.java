package foundation;

import app.flow.Disposable;

/**
 * A [Disposable] that does nothing on dispose.
 */
public final class NoOpDisposable implements Disposable {
    /**
     * There is nothing to release; repeated calls have no effect.
     */
    @Override
    public final void dispose() { }
}
