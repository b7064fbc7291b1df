package app.debug;

import pv.y_2;

/**
 * Every call returns at once. check yields the shared unit value without doing any work.
 */
public final class NoOpUpdateHandler implements UpdateHandler {
    public static final NoOpUpdateHandler INSTANCE = new NoOpUpdateHandler();

    @Override
    public final y_2 check() {
        return y_2.a;
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void start() {
    }
}
