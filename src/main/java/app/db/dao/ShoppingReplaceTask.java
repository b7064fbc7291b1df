/*
 * Inserts the captured list through the dao's shoppingAdapter in one transaction and returns Unit
 * for Kotlin callers.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ShoppingReplaceTask implements Callable {
    public final FavoriteDao_Impl dao;
    public final List items;

    public ShoppingReplaceTask(FavoriteDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FavoriteDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.shoppingAdapter.insert(items);
            // An exception from insert skips this line, so the finally block's endTransaction
            // rolls back the entire list.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
