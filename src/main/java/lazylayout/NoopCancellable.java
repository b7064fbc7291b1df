/*
 * A single shared Cancellable whose cancel call has no effect.
 */
package lazylayout;

public final class NoopCancellable implements PrefetchState.Cancellable {
    public static final NoopCancellable INSTANCE = new NoopCancellable();

    @Override
    public final void cancel() {
    }

}
