package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertRecipeListTask implements Callable {
    public final PageDao dao;
    public final List items;

    @Override
    public final Object call() {
        PageDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.getDatabase();
        db.beginTransaction();
        try {
            // The whole list goes through one adapter call inside the same db.beginTransaction()/db.endTransaction() bracket.
            dao.getCtaTagRefInsertionAdapter().insert((List) items);
            // Skipped when the adapter throws; db.endTransaction() still runs in the finally.
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    public InsertRecipeListTask(PageDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
