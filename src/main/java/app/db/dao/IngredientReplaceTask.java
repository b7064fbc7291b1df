/*
 * Writes the captured list through the dao's userAdapter within one transaction and returns Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class IngredientReplaceTask implements Callable {
    public final RecipeDao_Impl dao;
    public final List items;

    public IngredientReplaceTask(RecipeDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecipeDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.userAdapter.insert(items);
            // Without this mark, endTransaction in the finally block rolls back. An insert failure
            // therefore leaves none of the list stored.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
