/*
 * Inserts the captured list through the dao's noteAdapter in one transaction and returns Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class NoteReplaceTask implements Callable {
    public final FavoriteDao_Impl dao;
    public final List items;

    public NoteReplaceTask(FavoriteDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FavoriteDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.noteAdapter.insert(items);
            // Reached only after every item was handed to insert. An earlier exception makes
            // endTransaction roll the batch back.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
