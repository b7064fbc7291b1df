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
        androidx.room.RoomDatabase db = dao.database;
        db.c();
        try {
            // The whole list goes through one adapter call inside the same db.c()/db.m() bracket.
            dao.ctaTagRefInsertAdapter.f((List) items);
            // Skipped when the adapter throws; db.m() still runs in the finally.
            db.r();
            return kotlin.Unit.a;
        } finally {
            db.m();
        }
    }

    public InsertRecipeListTask(PageDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
