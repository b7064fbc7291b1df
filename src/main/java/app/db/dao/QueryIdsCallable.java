package app.db.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads the first column of every result row as a long, in cursor order.
 */
public final class QueryIdsCallable implements Callable<long[]> {
    public final RecipeDaoImpl owner;
    public final c5.i0 query;

    public QueryIdsCallable(RecipeDaoImpl recipeDaoImpl, c5.i0 roomSQLiteQuery) {
        this.owner = recipeDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final long[] call() {
        Cursor cursor = bg.t_2.H(this.owner.database, this.query, false);
        try {
            // Sized from getCount before reading, so an empty result gives an empty array.
            long[] ids = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                ids[i] = cursor.getLong(0);
                i++;
            }
            return ids;
        } finally {
            // The close and l() both run even if reading a row throws.
            cursor.close();
            this.query.l();
        }
    }
}
