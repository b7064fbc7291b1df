package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertItemListTask3 implements Callable {
    public final ArticleDaoImpl dao;
    public final List items;

    @Override
    public final Object call() {
        ArticleDaoImpl dao = this.dao;
        androidx.room.RoomDatabase db = dao.getDb();
        db.beginTransaction();
        try {
            // All items go through one adapter call inside a single db.beginTransaction()/db.endTransaction() bracket.
            dao.getArticlePartInsertAdapter().insert((List) items);
            // Skipped if the adapter throws; db.endTransaction() in the finally runs either way.
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    public InsertItemListTask3(ArticleDaoImpl dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
