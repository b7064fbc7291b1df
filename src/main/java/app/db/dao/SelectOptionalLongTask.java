/*
 * Runs the given query on the search DAO's database and returns the first row's first column as a
 * boxed Long, or null when there is no row or that column is SQL NULL.
 */
package app.db.dao;

import android.database.Cursor;

import com.gardenor.food.db.Database;

import java.util.concurrent.Callable;

/** Reads the first column of the first row as a long, or null when absent. */
public final class SelectOptionalLongTask implements Callable {
    public final SearchDao dao;
    public final c5.i0 query;

    public SelectOptionalLongTask(SearchDao dao, c5.i0 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        SearchDao dao = this.dao;
        Database db = dao.database;
        c5.i0 sql = this.query;
        Cursor cursor = bg.t_2.H(db, sql, false);
        try {
            // isNull is checked first because getLong's result on a NULL value is
            // implementation-defined, and this task must return null instead.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
            sql.l();
        }
    }
}
