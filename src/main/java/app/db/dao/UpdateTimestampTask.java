/*
 * Fills the DAO's shared updateLastSyncStatement with the int id, the instant and the long value
 * as parameters 1 to 3, runs it inside a transaction, and releases the statement in the finally;
 * returns kotlin.Unit.
 */
package app.db.dao;

import java.time.Instant;

import java.util.concurrent.Callable;

/** Binds the values to the shared update statement and runs it in a transaction. */
public final class UpdateTimestampTask implements Callable {
    public final RecipeDaoImpl dao;
    public final int id;
    public final Instant instant;
    public final long value;

    @Override
    public final Object call() {
        RecipeDaoImpl dao = this.dao;

        androidx.room.SharedSQLiteStatement sq = dao.updateLastSyncStatement;
        androidx.sqlite.db.SupportSQLiteStatement stmt = sq.acquire();
        stmt.bindLong(1, this.id);
        Instant value = this.instant;
        // The instant is stored as epoch milliseconds
        Long converted = value != null ? value.toEpochMilli() : null;
        // A null instant binds SQL NULL; otherwise an instant one second after the epoch binds
        // 1000. toEpochMilli throws ArithmeticException for instants too far from the epoch to
        // fit, before any transaction begins.
        if (converted == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, converted);
        }
        stmt.bindLong(3, this.value);
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
            sq.release(stmt);
        }
    }

    public UpdateTimestampTask(RecipeDaoImpl dao, int id, Instant instant, long value) {
        this.dao = dao;
        this.id = id;
        this.instant = instant;
        this.value = value;
    }
}
