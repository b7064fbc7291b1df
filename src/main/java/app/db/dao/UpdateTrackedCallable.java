/*
 * Sets tracked to true on the RecipeRating rows whose recipeId is in a given id array, in one
 * UPDATE run inside a transaction.
 */
package app.db.dao;

import java.util.concurrent.Callable;

public final class UpdateTrackedCallable implements Callable {
    public final RecipeDaoImpl owner;
    /**
     * No code changes this field, so placeholder 1 always gets 1.
     */
    public final boolean tracked = true;

    public UpdateTrackedCallable(RecipeDaoImpl recipeDaoImpl, long[] jArr) {
        this.owner = recipeDaoImpl;
        this.ids = jArr;
    }

    public final long[] ids;

    @Override
    public final Object call() {
        StringBuilder builder = new StringBuilder("UPDATE RecipeRating SET tracked = ? WHERE recipeId in (");
        androidx.room.util.StringUtil.appendPlaceholders(builder, this.ids.length);
        builder.append(")");
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = this.owner.database.compileStatement(builder.toString());
        compileStatement.bindLong(1, this.tracked ? 1L : 0L);
        // Ids start at placeholder 2 because placeholder 1 holds the flag: ids {4, 6} give SET
        // tracked = ? WHERE recipeId in (?,?), bound to 1, 4 and 6.
        int i = 2;
        for (long id : this.ids) {
            compileStatement.bindLong(i, id);
            i++;
        }
        androidx.room.RoomDatabase roomDatabase = this.owner.database;
        roomDatabase.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
