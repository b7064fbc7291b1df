/*
 * Inserts the captured list through the dao's categoryAdapter in one transaction and returns Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryReplaceTask implements Callable {
    public final ResultDao_Impl dao;
    public final List items;

    public CategoryReplaceTask(ResultDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ResultDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.categoryAdapter.insert(items);
            // Marking success before the finally block runs is what lets endTransaction commit.
            // Without it the whole batch is rolled back.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
