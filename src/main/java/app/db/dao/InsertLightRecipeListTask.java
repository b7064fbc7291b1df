/*
 * Sends the whole list through the DAO's lightRecipeInsertAdapter in one call inside a
 * transaction, so all rows commit together; returns kotlin.Unit.
 */
package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertLightRecipeListTask implements Callable {
    public final RecipeDaoImpl dao;
    public final List items;

    @Override
    public final Object call() {
        RecipeDaoImpl dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls back
            // the rows already written.
            dao.lightRecipeInsertAdapter.insert((List) items);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    public InsertLightRecipeListTask(RecipeDaoImpl dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
