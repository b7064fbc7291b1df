/*
 * Runnable that reloads one cache entry by passing the key, load id, entry and options to the
 * loader.
 */
package cache;

import java.util.logging.Level;

/**
 * {@code Runnable} used for reloading a value
 */
public final class RefreshTask implements Runnable {
    public final im.k_2.q_2 loader;
    public final Object key;
    public final im.j_2 options;
    public final int loadId;
    public final im.k_2.l_2 entry;

    @Override
    public final void run() {
        im.k_2.l_2 entry = this.entry;
        try {
            loader.i(key, loadId, entry, options);
        } catch (Throwable t) {
            im.k_2.v.log(Level.WARNING, "Exception thrown during refresh", t);
            entry.c.h(t);
        }
    }

    public RefreshTask(im.k_2.q_2 loader, Object key, int loadId, im.k_2.l_2 entry, im.j_2 options) {
        this.loader = loader;
        this.key = key;
        this.loadId = loadId;
        this.entry = entry;
        this.options = options;
    }
}
