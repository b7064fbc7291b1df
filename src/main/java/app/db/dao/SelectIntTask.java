package app.db.dao;

import android.database.Cursor;

import com.gardenor.food.db.Database;

import java.util.concurrent.Callable;

/** Reads the first column of the first row as an int, or 0 when there is no row. */
public final class SelectIntTask implements Callable {
    public final RecipeDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery query;

    public SelectIntTask(RecipeDaoImpl dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        RecipeDaoImpl dao = this.dao;
        Database db = dao.database;
        androidx.room.RoomSQLiteQuery sql = this.query;
        Cursor cursor = androidx.room.util.DBUtil.query(db, sql, false, null);
        try {
            // With no row, the result is 0, the same as a row whose value is 0. The int is boxed
            // into the Object return.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;

        } finally {
            cursor.close();
            // The cursor is closed and sql.l() runs on every path.
            sql.release();
        }
    }
}
