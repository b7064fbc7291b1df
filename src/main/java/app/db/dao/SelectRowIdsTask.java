package app.db.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #ids} within a transaction and returns the new row ids. */
public final class SelectRowIdsTask implements Callable<long[]> {
    public final ArticleDaoImpl dao;
    public final List ids;

    @Override
    public final long[] call() {
        ArticleDaoImpl dao = this.dao;
        androidx.room.RoomDatabase db = dao.getDb();
        db.beginTransaction();
        try {
            // The array comes from the adapter's g() call. It is returned only after db.setTransactionSuccessful(), never
            // when the insert throws.
            long[] result = dao.getRequestPageInsertAdapter().insertAndReturnIdsArray((List) this.ids);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only an ArrayList is accepted here, though the field is typed List.
     */
    public SelectRowIdsTask(ArticleDaoImpl dao, ArrayList ids) {
        this.dao = dao;
        this.ids = ids;
    }
}
