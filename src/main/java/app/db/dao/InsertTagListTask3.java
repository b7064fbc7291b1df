/*
 * Writes the TagArticleCrossRef links through TagDao's adapter, an INSERT OR REPLACE on tagId and
 * articleId, inside one transaction; returns kotlin.Unit.
 */
package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertTagListTask3 implements Callable {
    public final TagDao dao;
    public final List items;

    @Override
    public final Object call() {
        TagDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            // A failure on any link skips setTransactionSuccessful, so endTransaction drops every
            // link from this call.
            dao.tagArticleCrossRefInsertAdapter.insert((List) items);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    public InsertTagListTask3(TagDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
