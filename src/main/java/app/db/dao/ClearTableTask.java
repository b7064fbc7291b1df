/*
 * Acquires the DAO's clearStatement, runs it with executeUpdateDelete inside a transaction, and
 * hands it back to the SharedSQLiteStatement so later calls can reuse it; returns kotlin.Unit.
 */
package app.db.dao;

import java.util.concurrent.Callable;

/** Runs the shared clear statement within a transaction. */
public final class ClearTableTask implements Callable {
    public final RecipeDaoImpl dao;

    @Override
    public final Object call() {
        RecipeDaoImpl dao = this.dao;
        androidx.room.SharedSQLiteStatement sq = dao.clearStatement;
        androidx.sqlite.db.SupportSQLiteStatement stmt = sq.acquire();
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
            // Runs after endTransaction even when the update throws, so the shared statement is
            // always given back.
            sq.release(stmt);
        }
    }

    public ClearTableTask(RecipeDaoImpl dao) {
        this.dao = dao;
    }
}
