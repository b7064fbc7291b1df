package app.db.dao;

import collect.ObjectList;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertListCallable implements Callable {
    public final FavoriteDao owner;
    public final List list;

    public InsertListCallable(FavoriteDao favoriteDao, ObjectList objectList) {
        this.owner = favoriteDao;
        this.list = objectList;
    }

    @Override
    public final Object call() {
        androidx.room.RoomDatabase roomDatabase = this.owner.database;
        // The whole list goes through one insertAdapter.f call. If that call throws, r() is
        // skipped.
        roomDatabase.c();
        try {
            this.owner.insertAdapter.f(this.list);
            roomDatabase.r();
            return kotlin.Unit.a;
        } finally {
            roomDatabase.m();
        }
    }
}
