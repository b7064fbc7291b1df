package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts {@link #items} through the DAO's adapter within a single transaction. */
public final class InsertTagListTask3 implements Callable {
    public final TagDao dao;
    public final List items;

    @Override
    public final Object call() {
        TagDao dao = this.dao;
        c5.d0_2 db = dao.database;
        db.c();
        try {
            dao.tagArticleCrossRefInsertAdapter.f((List) items);
            db.r();
            return pv.y_2.a;
        } finally {
            db.m();
        }
    }

    public InsertTagListTask3(TagDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
