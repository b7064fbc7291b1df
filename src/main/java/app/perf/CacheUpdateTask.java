/*
 * Runnable that, when run, replaces TouchTracker.lastTap with a new Tap stamped with the timestamp
 * captured at construction.
 */
package app.perf;

public final class CacheUpdateTask implements Runnable {
    public final long timestamp;

    @Override public final void run() {
        TouchTracker.lastTap = new TouchTracker.Tap(timestamp);
    }

    public CacheUpdateTask(long timestamp) {
        this.timestamp = timestamp;
    }
}
