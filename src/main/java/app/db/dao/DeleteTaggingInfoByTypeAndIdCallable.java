package app.db.dao;

import java.util.concurrent.Callable;

public final class DeleteTaggingInfoByTypeAndIdCallable implements Callable {
    public final TaggingInfoDao owner;

    public DeleteTaggingInfoByTypeAndIdCallable(TaggingInfoDao taggingInfoDao, String str, String str2) {
        this.owner = taggingInfoDao;
        this.type = str;
        this.id = str2;
    }

    public final String id;
    public final String type;

    @Override
    public final Object call() {
        TaggingInfoDeleteByTypeAndIdQuery taggingInfoDeleteByTypeAndIdQuery = this.owner.deleteByTypeAndIdQuery;
        // The statement is borrowed from the shared query and returned with c() in finally, after
        // m().
        androidx.sqlite.db.SupportSQLiteStatement statement = taggingInfoDeleteByTypeAndIdQuery.a();
        String str = this.type;
        // A null type or id binds NULL. Because = NULL is never true in SQL, no row is deleted
        // then.
        if (str == null) {
            statement.p(1);
        } else {
            statement.j(1, str);
        }
        String str2 = this.id;
        if (str2 == null) {
            statement.p(2);
        } else {
            statement.j(2, str2);
        }
        androidx.room.RoomDatabase roomDatabase = this.owner.database;
        roomDatabase.c();
        try {
            statement.Q();
            roomDatabase.r();
            return kotlin.Unit.a;
        } finally {
            roomDatabase.m();
            taggingInfoDeleteByTypeAndIdQuery.c(statement);
        }
    }
}
