package app.db.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

/** Reads the first column of every row into a long array. */
public final class SelectLongArrayTask implements Callable<long[]> {
    public final FavoriteDao dao;
    public final c5.i0 query;

    public SelectLongArrayTask(FavoriteDao dao, c5.i0 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final long[] call() {
        FavoriteDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        c5.i0 sql = this.query;
        Cursor cursor = bg.t_2.H(db, sql, false);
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
            // The cursor is closed and sql.l() runs even if reading a row throws.
            sql.l();
        }
    }
}
