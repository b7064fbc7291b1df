/*
 * Inserts the captured list through the dao's tagAdapter under one transaction and returns Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class TagReplaceTask implements Callable {
    public final FavoriteDao_Impl dao;
    public final List items;

    public TagReplaceTask(FavoriteDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FavoriteDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.tagAdapter.insert(items);
            // This is skipped when insert throws, and endTransaction in the finally block then
            // discards every inserted row.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
