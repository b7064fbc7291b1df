package app.db.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertArticleListTask implements Callable {
    public final RecipeDaoImpl dao;
    public final List items;

    @Override
    public final Object call() {
        RecipeDaoImpl dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            // All items go through one adapter call inside a single beginTransaction()/endTransaction() bracket.
            dao.articleInsertAdapter.f((List) items);
            // Skipped if the adapter throws, while endTransaction() in the finally runs on every path.
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only an ArrayList is accepted here, though the field is typed List.
     */
    public InsertArticleListTask(RecipeDaoImpl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }
}
