package app.db.dao;

import java.util.concurrent.Callable;

/** Runs the shared clear statement within a transaction. */
public final class ClearTableTask implements Callable {
    public final RecipeDaoImpl dao;

    @Override
    public final Object call() {
        RecipeDaoImpl dao = this.dao;
        // Shared statement, taken before db.c() and handed back in the finally.
        androidx.room.SharedSQLiteStatement sq = dao.clearStatement;
        androidx.sqlite.db.SupportSQLiteStatement stmt = sq.a();
        androidx.room.RoomDatabase db = dao.database;
        db.c();
        try {
            stmt.Q();
            db.r();
            return kotlin.Unit.a;
        } finally {
            db.m();
            // Runs after db.m() on every path, including a throw from Q().
            sq.c(stmt);
        }
    }

    public ClearTableTask(RecipeDaoImpl dao) {
        this.dao = dao;
    }
}
