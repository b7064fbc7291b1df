/*
 * Writes the captured list through the dao's authorAdapter inside one database transaction and
 * returns Unit, so Kotlin callers get a Unit result.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class AuthorReplaceTask implements Callable {
    public final ResultDao_Impl dao;
    public final List items;

    public AuthorReplaceTask(ResultDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ResultDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
        // block rolls back the whole batch.
        db.beginTransaction();
        try {
            dao.authorAdapter.insert(items);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
