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
        db.beginTransaction();
        try {
            final DaldaLorSectionInsertAdapter adapter = dao.daldaLorSectionInsertAdapter;
            Section sectionEntity = this.entity;
            // The adapter binds the section to its statement and hands the statement back itself.
            long id = adapter.insertAndReturnId(sectionEntity);
            // Reached only after binding and insert both succeed, so a failed insert never returns
            // an id.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public InsertRowIdTask(DaldaLorDao dao, Section entity) {
        this.dao = dao;
        this.entity = entity;
    }
}
