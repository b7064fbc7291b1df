/*
 * Writes the list through TagDao's inline TagContentOrder adapter, whose INSERT OR REPLACE
 * overwrites rows that clash on a unique key, inside one transaction; returns kotlin.Unit.
 */
package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertTagContentTask implements Callable {
    public final TagDao dao;
    public final List items;

    @Override
    public final Object call() {
        TagDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            // An entity whose type falls outside the adapter's mapping throws here, which rolls
            // back the whole list.
            dao.tagContentOrderInsertAdapter.insert((List) items);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    public InsertTagContentTask(TagDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
