/*
 * Inserts the captured list through the dao's videoAdapter in a single transaction and returns
 * Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class VideoReplaceTask implements Callable {
    public final FavoriteDao_Impl dao;
    public final List items;

    public VideoReplaceTask(FavoriteDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FavoriteDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.videoAdapter.insert(items);
            // Reached only when insert finishes without throwing. Otherwise endTransaction rolls
            // the whole batch back.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
