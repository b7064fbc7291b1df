/*
 * Inserts the captured pages through the dao's pageAdapter in a single transaction and returns
 * Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PageReplaceTask implements Callable {
    public final PageDao_Impl dao;
    public final List pages;

    public PageReplaceTask(PageDao_Impl dao, ArrayList pages) {
        this.dao = dao;
        this.pages = pages;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PageDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.pageAdapter.insert(this.pages);
            // Skipped if insert throws, in which case endTransaction rolls back all pages instead
            // of committing a partial set.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
