/*
 * Deletes DBTaggingInfo rows that match a type and id pair by binding both to the shared
 * TaggingInfoDeleteByTypeAndIdQuery statement and running it inside a transaction;
 * TaggingInfoDao.cancelTaggingInfo hands it to CoroutinesRoom.
 */
package app.db.dao;

import java.util.concurrent.Callable;

public final class DeleteTaggingInfoByTypeAndIdCallable implements Callable {
    public final TaggingInfoDao owner;

    public DeleteTaggingInfoByTypeAndIdCallable(TaggingInfoDao taggingInfoDao, String type, String id) {
        this.owner = taggingInfoDao;
        this.type = type;
        this.id = id;
    }

    public final String id;
    public final String type;

    @Override
    public final Object call() {
        TaggingInfoDeleteByTypeAndIdQuery taggingInfoDeleteByTypeAndIdQuery = this.owner.deleteByTypeAndIdQuery;
        // The statement is borrowed from the shared query and returned with release() in finally, after
        // endTransaction().
        androidx.sqlite.db.SupportSQLiteStatement statement = taggingInfoDeleteByTypeAndIdQuery.acquire();
        // Position 1 takes the type and position 2 the id, matching the order of the placeholders
        // in the query text.
        String str = this.type;
        // A null type binds SQL NULL, and type = NULL is never true in SQLite, so no row is
        // deleted in that case; the same holds for a null id.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = this.id;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        androidx.room.RoomDatabase roomDatabase = this.owner.database;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            taggingInfoDeleteByTypeAndIdQuery.release(statement);
        }
    }
}
