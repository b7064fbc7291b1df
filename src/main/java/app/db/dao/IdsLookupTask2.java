/*
 * Inserts the captured list through the dao's lightRecipeAdapter in a single transaction and
 * returns one row id per item, in the same order as the list.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class IdsLookupTask2 implements Callable<long[]> {
    public final RecipeDao_Impl dao;
    public final List items;

    public IdsLookupTask2(RecipeDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final long[] call() {
        RecipeDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        long[] ids;
        try {
            ids = dao.lightRecipeAdapter.insertAndReturnIdsArray(items);
            // Commit depends on this call. An exception from the insert skips it, so
            // endTransaction discards every row of the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }
}
