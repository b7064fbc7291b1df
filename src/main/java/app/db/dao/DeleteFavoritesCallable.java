package app.db.dao;

import java.util.concurrent.Callable;

public final class DeleteFavoritesCallable implements Callable {
    public final FavoriteDao owner;
    public final long[] ids;

    public DeleteFavoritesCallable(FavoriteDao favoriteDao, long[] jArr) {
        this.owner = favoriteDao;
        this.ids = jArr;
    }

    @Override
    public final Object call() {
        StringBuilder builder = androidx.datastore.preferences.protobuf.e_2.h("DELETE FROM Favorite WHERE recipeId in (");
        bh.f0_2.a(this.ids.length, builder);
        builder.append(")");
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = this.owner.database.d(builder.toString());
        long[] ids = this.ids;
        int length = ids.length;
        // Bind slots start at 1, so id k goes to slot k+1. For example, three ids fill slots 1, 2
        // and 3.
        int i = 1;
        int index = 0;
        while (index < length) {
            compileStatement.n(i, ids[index]);
            index++;
            i++;
        }
        androidx.room.RoomDatabase roomDatabase = this.owner.database;
        // r() is reached only when Q() returns normally. m() runs whether or not Q() throws.
        roomDatabase.c();
        try {
            compileStatement.Q();
            roomDatabase.r();
            return kotlin.Unit.a;
        } finally {
            roomDatabase.m();
        }
    }
}
