/*
 * Inserts the captured list through the dao's imageAdapter within one transaction and returns Unit
 * for Kotlin callers.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImageReplaceTask implements Callable {
    public final RecipeDao_Impl dao;
    public final List items;

    public ImageReplaceTask(RecipeDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecipeDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.imageAdapter.insert(items);
            // Only a completed insert reaches this line. Any exception leaves the transaction
            // unmarked, so endTransaction rolls back every item.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
