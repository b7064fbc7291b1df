/*
 * Inserts the captured list through the dao's stepAdapter inside a single transaction and returns
 * Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class StepReplaceTask implements Callable {
    public final ResultDao_Impl dao;
    public final List items;

    public StepReplaceTask(ResultDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ResultDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.stepAdapter.insert(items);
            // Commit happens only when this runs. Any failure during insert leaves the batch
            // rolled back by endTransaction.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
