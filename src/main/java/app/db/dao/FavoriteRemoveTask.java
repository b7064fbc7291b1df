/*
 * Runs the dao's favoriteAdapter.handle on one FavoriteRecord inside a transaction and returns
 * Unit. The affected-row count that handle reports is discarded.
 */
package app.db.dao;

import app.db.FavoriteRecord;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class FavoriteRemoveTask implements Callable {
    public final FavoriteDao_Impl dao;
    public final FavoriteRecord record;

    public FavoriteRemoveTask(FavoriteDao_Impl dao, FavoriteRecord record) {
        this.dao = dao;
        this.record = record;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FavoriteDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.favoriteAdapter.handle(record);
            // Reached only if handle did not throw. On failure the transaction stays unmarked, and
            // endTransaction rolls it back.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
