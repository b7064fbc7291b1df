/*
 * Inserts a single LightRecipe through the same lightRecipeInsertAdapter that the list task uses,
 * wrapped in its own transaction, and returns kotlin.Unit.
 */
package app.db.dao;

import com.gardenor.food.model.LightRecipe;

import java.util.concurrent.Callable;

/** Inserts one light recipe within a single transaction. */
public final class InsertLightRecipeTask implements Callable {
    public final RecipeDaoImpl dao;
    public final LightRecipe recipe;

    @Override
    public final Object call() {
        RecipeDaoImpl dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            // A throw here skips setTransactionSuccessful, so the endTransaction in the finally
            // leaves the table unchanged.
            dao.lightRecipeInsertAdapter.insert(recipe);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    public InsertLightRecipeTask(RecipeDaoImpl dao, LightRecipe recipe) {
        this.dao = dao;
        this.recipe = recipe;
    }
}
