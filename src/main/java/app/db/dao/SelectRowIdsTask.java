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
        androidx.room.RoomDatabase db = dao.db;
        db.c();
        try {
            // The array comes from the adapter's g() call. It is returned only after db.r(), never
            // when the insert throws.
            long[] result = dao.requestPageInsertAdapter.g((List) this.ids);
            db.r();
            return result;
        } finally {
            db.m();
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
