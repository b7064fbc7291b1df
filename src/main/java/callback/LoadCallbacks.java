package callback;

/**
 * Pair of callbacks that report when a load starts and when it finishes.
 */
public interface LoadCallbacks {
    void onLoadFinished();

    void onLoadStart();
}
