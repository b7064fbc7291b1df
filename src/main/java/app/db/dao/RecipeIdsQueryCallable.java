/*
 * Runs a prepared Room query on the favorite dao's database without a cancellation signal and
 * collects column 0 of each row into a long array.
 */
package app.db.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class RecipeIdsQueryCallable implements Callable<long[]> {
    public final FavoriteDao owner;
    public final androidx.room.RoomSQLiteQuery query;

    public RecipeIdsQueryCallable(FavoriteDao favoriteDao, androidx.room.RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = favoriteDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final long[] call() {
        Cursor cursor = androidx.room.util.DBUtil.query(this.owner.get__db(), this.query, false, null);
        try {
            long[] ids = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                // getLong(0) reads the first selected column, so the query must put the id there;
                // for three rows, the ids fill indices 0 to 2 in cursor order.
                ids[i] = cursor.getLong(0);
                i++;
            }
            return ids;
        } finally {
            // The close and release() both run even if reading a row throws.
            cursor.close();
            this.query.release();
        }
    }
}
