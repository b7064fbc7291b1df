package app.db.dao;

import java.util.concurrent.Callable;

public final class ClearTableCallable implements Callable {
    public final FavoriteDao owner;

    public ClearTableCallable(FavoriteDao favoriteDao) {
        this.owner = favoriteDao;
    }

    @Override
    public final Object call() {
        // The statement is borrowed from deleteAllAdapter and handed back with c() after m(), on
        // every path.
        c5.o0_2 sharedStatement = this.owner.deleteAllAdapter;
        g5.f_2 statement = sharedStatement.a();
        c5.d0_2 roomDatabase = this.owner.database;
        roomDatabase.c();
        try {
            statement.Q();
            roomDatabase.r();
            return pv.y_2.a;
        } finally {
            roomDatabase.m();
            sharedStatement.c(statement);
        }
    }
}
