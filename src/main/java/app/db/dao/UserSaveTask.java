/*
 * Inserts one User through the dao's userAdapter inside a transaction and returns Unit.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import com.gardenor.food.model.User;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UserSaveTask implements Callable {
    public final RecipeDao_Impl dao;
    public final User user;

    public UserSaveTask(RecipeDao_Impl dao, User user) {
        this.dao = dao;
        this.user = user;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecipeDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.userAdapter.insert(user);
            // Marking success here lets endTransaction commit. If insert throws, the user row is
            // rolled back instead.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
