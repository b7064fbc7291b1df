package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertItemListTask6 implements Callable {
    public final ArticleDaoImpl dao;
    public final List items;

    @Override
    public final Object call() {
        ArticleDaoImpl dao = this.dao;
        androidx.room.RoomDatabase db = dao.db;
        db.c();
        try {
            // All items go through one adapter call inside a single db.c()/db.m() bracket.
            dao.recipeInsertAdapter.f((List) items);
            // Skipped if the adapter throws; db.m() in the finally runs either way.
            db.r();
            return kotlin.Unit.a;
        } finally {
            db.m();
        }
    }

    public InsertItemListTask6(ArticleDaoImpl dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
