/*
 * Holds a value and the ItemPool it belongs to; each dispose call adds the value to the pool's
 * items once.
 */
package lazylayout;

import app.flow.Disposable;

public final class ReturnToPool implements Disposable {
    public final ItemPool pool;
    public final Object value;

    @Override
    public final void dispose() {
        pool.items.add(value);
    }

    public ReturnToPool(ItemPool pool, Object value) {
        this.pool = pool;
        this.value = value;
    }
}
