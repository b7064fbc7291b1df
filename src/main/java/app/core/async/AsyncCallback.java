/*
 * Declares a nested receiver interface that takes one AsyncResult of T.
 */
package app.core.async;

public interface AsyncCallback<T> {
    public interface ResultReceiver<T> {
        void accept(AsyncResult<T> result);
    }
}
