/*
 * Inserts one Recipe through the dao's recipeAdapter inside a transaction and returns Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import com.gardenor.food.model.Recipe;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class RecipeSaveTask implements Callable {
    public final RecipeDao_Impl dao;
    public final Recipe recipe;

    public RecipeSaveTask(RecipeDao_Impl dao, Recipe recipe) {
        this.dao = dao;
        this.recipe = recipe;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecipeDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.recipeAdapter.insert(recipe);
            // Marking success before the finally block commits the row. If insert throws, this is
            // skipped and endTransaction rolls back.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
