package app.db.dao;

import java.util.concurrent.Callable;

public final class ClearTableCallable implements Callable {
    public final FavoriteDao owner;

    public ClearTableCallable(FavoriteDao favoriteDao) {
        this.owner = favoriteDao;
    }

    @Override
    public final Object call() {
        // The statement is borrowed from deleteAllAdapter and handed back with c() after m(), on
        // every path.
        androidx.room.SharedSQLiteStatement sharedStatement = this.owner.deleteAllAdapter;
        androidx.sqlite.db.SupportSQLiteStatement statement = sharedStatement.a();
        androidx.room.RoomDatabase roomDatabase = this.owner.database;
        roomDatabase.c();
        try {
            statement.Q();
            roomDatabase.r();
            return kotlin.Unit.a;
        } finally {
            roomDatabase.m();
            sharedStatement.c(statement);
        }
    }
}
