/*
 * Inserts the captured list with the dao's orderAdapter under one transaction and returns the row
 * ids, one entry for each item, in list order.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class IdsLookupTask4 implements Callable<long[]> {
    public final RecipeDao_Impl dao;
    public final List items;

    public IdsLookupTask4(RecipeDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final long[] call() {
        RecipeDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        long[] ids;
        try {
            ids = dao.orderAdapter.insertAndReturnIdsArray(items);
            // Skipped when the insert throws, so the finally block then rolls the batch back
            // rather than committing part of it.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }
}
