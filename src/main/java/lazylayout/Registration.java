/*
 * A Disposable tied to one registry entry; dispose sets that entry's callback to null, and
 * repeating the call only sets null again.
 */
package lazylayout;

import app.flow.Disposable;

public final class Registration implements Disposable {
    public final ItemRegistry.Entry owner;

    public Registration(ItemRegistry.Entry owner) {
        this.owner = owner;
    }

    @Override
    public final void dispose() {
        owner.callback = null;
    }
}
