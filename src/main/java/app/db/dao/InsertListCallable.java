/*
 * Passes a held list to the favorite dao's insertAdapter in a single call wrapped in a database
 * transaction, and returns kotlin Unit.
 */
package app.db.dao;

import collect.ObjectList;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertListCallable implements Callable {
    public final FavoriteDao owner;
    public final List list;

    /**
     * The list reference is stored as given, so any change made to that list before call() runs is
     * seen by the call.
     */
    public InsertListCallable(FavoriteDao favoriteDao, ObjectList objectList) {
        this.owner = favoriteDao;
        this.list = objectList;
    }

    @Override
    public final Object call() {
        androidx.room.RoomDatabase roomDatabase = this.owner.database;
        // The whole list goes through one insertAdapter.f call. If that call throws,
        // setTransactionSuccessful() is skipped.
        roomDatabase.beginTransaction();
        try {
            this.owner.insertAdapter.f(this.list);
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
