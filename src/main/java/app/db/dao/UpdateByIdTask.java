/*
 * Fills the DAO's shared updateKeyStatement with the key as parameter 1, bound as SQL NULL when
 * the key is null, and the timestamp as parameter 2, then runs it between beginTransaction and
 * endTransaction and returns kotlin.Unit.
 */
package app.db.dao;

import java.util.concurrent.Callable;

/** Binds the key and id to the shared update statement and runs it in a transaction. */
public final class UpdateByIdTask implements Callable {
    public final RecipeDaoImpl dao;
    public final String key;
    public final long timestamp;

    @Override
    public final Object call() {
        RecipeDaoImpl dao = this.dao;

        androidx.room.SharedSQLiteStatement sq = dao.updateKeyStatement;
        androidx.sqlite.db.SupportSQLiteStatement stmt = sq.acquire();
        if (this.key == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, this.key);
        }
        stmt.bindLong(2, this.timestamp);
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
            // Runs after endTransaction even when the update throws, so the shared statement is
            // given back on every path.
            sq.release(stmt);
        }
    }

    public UpdateByIdTask(RecipeDaoImpl dao, String key, long timestamp) {
        this.dao = dao;
        this.key = key;
        this.timestamp = timestamp;
    }
}
