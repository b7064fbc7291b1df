/*
 * Inserts the captured list through the dao's termsAdapter within one transaction and returns
 * Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class TermsReplaceTask implements Callable {
    public final SearchDao_Impl dao;
    public final List items;

    public TermsReplaceTask(SearchDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SearchDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.termsAdapter.insert(items);
            // Only a completed insert marks success. Otherwise endTransaction rolls back all rows
            // of the list.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
