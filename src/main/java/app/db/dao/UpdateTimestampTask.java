package app.db.dao;

import j$.time.Instant;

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

        // Shared statement: the three binds must follow its placeholder order of id, converted
        // instant, value.
        androidx.room.SharedSQLiteStatement sq = dao.updateLastSyncStatement;
        androidx.sqlite.db.SupportSQLiteStatement stmt = sq.a();
        stmt.n(1, this.id);
        Instant value = this.instant;
        // The instant is stored as epoch milliseconds
        Long converted = value != null ? value.toEpochMilli() : null;
        // A null instant binds SQL NULL. Instant.ofEpochSecond(1) is stored as 1000.
        if (converted == null) {
            stmt.p(2);
        } else {
            stmt.n(2, converted);
        }
        stmt.n(3, this.value);
        androidx.room.RoomDatabase db = dao.database;
        db.c();
        try {
            stmt.Q();
            db.r();
            return kotlin.Unit.a;
        } finally {
            db.m();
            // The statement goes back to sq after db.m(), even when execution throws.
            sq.c(stmt);
        }
    }

    public UpdateTimestampTask(RecipeDaoImpl dao, int id, Instant instant, long value) {
        this.dao = dao;
        this.id = id;
        this.instant = instant;
        this.value = value;
    }
}
