/*
 * Deletes the Favorite rows whose recipeId is in a given id array, building one SQL statement with
 * a placeholder per id and running it inside a transaction.
 */
package app.db.dao;

import java.util.concurrent.Callable;

public final class DeleteFavoritesCallable implements Callable {
    public final FavoriteDao owner;
    public final long[] ids;

    public DeleteFavoritesCallable(FavoriteDao favoriteDao, long[] jArr) {
        this.owner = favoriteDao;
        this.ids = jArr;
    }

    @Override
    public final Object call() {
        StringBuilder builder = new StringBuilder("DELETE FROM Favorite WHERE recipeId in (");
        // There is one placeholder per id: for ids {7, 9} the SQL becomes DELETE FROM Favorite
        // WHERE recipeId in (?,?).
        androidx.room.util.StringUtil.appendPlaceholders(builder, this.ids.length);
        builder.append(")");
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = this.owner.get__db().compileStatement(builder.toString());
        long[] ids = this.ids;
        int length = ids.length;
        // SQLite bind indexes start at 1, so i runs one ahead of the array index: 7 binds to 1 and
        // 9 binds to 2.
        int i = 1;
        int index = 0;
        while (index < length) {
            compileStatement.bindLong(i, ids[index]);
            index++;
            i++;
        }
        androidx.room.RoomDatabase roomDatabase = this.owner.get__db();
        roomDatabase.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
