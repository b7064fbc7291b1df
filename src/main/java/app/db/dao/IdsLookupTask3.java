/*
 * Inserts the captured list with the dao's resultAdapter inside one transaction and hands back the
 * row ids that adapter reports, matching the list order.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class IdsLookupTask3 implements Callable<long[]> {
    public final ResultDao_Impl dao;
    public final List items;

    public IdsLookupTask3(ResultDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final long[] call() {
        ResultDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        long[] ids;
        try {
            ids = dao.resultAdapter.insertAndReturnIdsArray(items);
            // The ids are returned only after endTransaction has run. A failed insert rolls back
            // the batch and propagates instead.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }
}
