package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertTagListTask implements Callable {
    public final TagDao dao;
    public final List items;

    @Override
    public final Object call() {
        TagDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.c();
        try {
            // All tags go through one adapter call inside a single db.c()/db.m() bracket.
            dao.tagInsertAdapter.f((List) items);
            // Skipped if the adapter throws; db.m() always runs.
            db.r();
            return kotlin.Unit.a;
        } finally {
            db.m();
        }
    }

    public InsertTagListTask(TagDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
