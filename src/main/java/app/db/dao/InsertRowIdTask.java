package app.db.dao;

import app.db.Section;

import java.util.concurrent.Callable;

/** Inserts one section within a transaction and returns its new row id. */
public final class InsertRowIdTask implements Callable {
    /**
     * Constructor stores both fields by reference; call() reads them only when run.
     */
    public final DaldaLorDao dao;
    public final Section entity;

    @Override
    public final Object call() {
        DaldaLorDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.c();
        try {
            final DaldaLorSectionInsertAdapter adapter = dao.daldaLorSectionInsertAdapter;
            Section sectionEntity = this.entity;
            androidx.sqlite.db.SupportSQLiteStatement stmt = adapter.a();
            long id;
            // The statement goes back to the adapter in the finally even if binding or the insert
            // throws.
            try {
                adapter.d(stmt, sectionEntity);
                id = stmt.i0();
            } finally {
                adapter.c(stmt);
            }
            // Reached only after binding and insert both succeed, so a failed insert never returns
            // an id.
            db.r();
            return id;
        } finally {
            db.m();
        }
    }

    public InsertRowIdTask(DaldaLorDao dao, Section entity) {
        this.dao = dao;
        this.entity = entity;
    }
}
