/*
 * Inserts the captured list through the dao's entryAdapter in one transaction and returns the new
 * row ids, one per item in list order. An empty list yields an empty array.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class IdsLookupTask implements Callable<long[]> {
    public final FavoriteDao_Impl dao;
    public final List items;

    public IdsLookupTask(FavoriteDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final long[] call() {
        FavoriteDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        long[] ids;
        try {
            ids = dao.entryAdapter.insertAndReturnIdsArray(items);
            // If the insert throws, success is never marked, the transaction rolls back, and the
            // exception leaves call without a result.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }
}
