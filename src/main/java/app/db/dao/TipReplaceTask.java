/*
 * Inserts the captured list through the dao's tipAdapter in one transaction and returns Unit, so
 * Kotlin callers receive a Unit value.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TipReplaceTask implements Callable {
    public final RecipeDao_Impl dao;
    public final List items;

    public TipReplaceTask(RecipeDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecipeDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.tipAdapter.insert(items);
            // Skipped if insert throws, which makes endTransaction roll back the batch rather than
            // keep part of it.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
