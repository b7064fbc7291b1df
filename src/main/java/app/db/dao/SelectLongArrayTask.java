package app.db.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

/** Reads the first column of every row into a long array. */
public final class SelectLongArrayTask implements Callable<long[]> {
    public final FavoriteDao dao;
    public final androidx.room.RoomSQLiteQuery query;

    public SelectLongArrayTask(FavoriteDao dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final long[] call() {
        FavoriteDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.get__db();
        androidx.room.RoomSQLiteQuery sql = this.query;
        Cursor cursor = androidx.room.util.DBUtil.query(db, sql, false, null);
        try {
            // The array is sized from getCount() before iteration. An empty result gives a
            // zero-length array, never null.
            long[] arr = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                arr[i] = cursor.getLong(0);
                i++;
            }
            return arr;
        } finally {
            cursor.close();
            // The cursor is closed and sql.release() runs even if reading a row throws.
            sql.release();
        }
    }
}
