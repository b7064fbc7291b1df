package app.db.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertArticleIdListTask implements Callable {
    public final DaldaLorDao dao;
    public final List items;

    @Override
    public final Object call() {
        DaldaLorDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            // All items go through one adapter call inside a single db.beginTransaction()/db.endTransaction() bracket.
            dao.highlightDocumentInsertAdapter.insert((List) items);
            // Skipped if the adapter throws; db.endTransaction() in the finally runs either way.
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only an ArrayList is accepted here, though the field is typed List.
     */
    public InsertArticleIdListTask(DaldaLorDao dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }
}
