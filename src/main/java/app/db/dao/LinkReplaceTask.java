/*
 * Inserts the captured list through the dao's linkAdapter in one transaction and returns Unit, so
 * the call fits a Kotlin Unit-returning caller.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LinkReplaceTask implements Callable {
    public final ResultDao_Impl dao;
    public final List items;

    public LinkReplaceTask(ResultDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ResultDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.linkAdapter.insert(items);
            // A throwing insert skips this mark, and endTransaction then rolls back the whole
            // batch.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
