/*
 * Runs the dao's shared statement from get__deleteAllAdapterOfFavorite once, as an
 * update-or-delete inside a database transaction, and returns kotlin Unit so coroutine callers get
 * a value.
 */
package app.db.dao;

import java.util.concurrent.Callable;

public final class ClearTableCallable implements Callable {
    public final FavoriteDao owner;

    public ClearTableCallable(FavoriteDao favoriteDao) {
        this.owner = favoriteDao;
    }

    @Override
    public final Object call() {
        androidx.room.SharedSQLiteStatement sharedStatement = this.owner.get__deleteAllAdapterOfFavorite();
        androidx.sqlite.db.SupportSQLiteStatement statement = sharedStatement.acquire();
        androidx.room.RoomDatabase roomDatabase = this.owner.get__db();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            // endTransaction runs before release, so the statement goes back to the shared pool
            // only after the transaction closes, even when the delete throws.
            roomDatabase.endTransaction();
            sharedStatement.release(statement);
        }
    }
}
