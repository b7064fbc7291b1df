/*
 * Removes the DBTaggingInfo row whose key equals the given info's key through the dao's
 * deleteByKeyAdapter, inside a transaction; TaggingInfoDao.applyInfo runs it through
 * CoroutinesRoom.
 */
package app.db.dao;

import app.db.DBTaggingInfo;

import java.util.concurrent.Callable;

public final class InsertTaggingInfoCallable implements Callable {
    public final TaggingInfoDao owner;
    public final DBTaggingInfo taggingInfo;

    public InsertTaggingInfoCallable(TaggingInfoDao taggingInfoDao, DBTaggingInfo dBTaggingInfo) {
        this.owner = taggingInfoDao;
        this.taggingInfo = dBTaggingInfo;
    }

    @Override
    public final Object call() {
        androidx.room.RoomDatabase roomDatabase = this.owner.database;
        roomDatabase.beginTransaction();
        try {
            // handle binds the key through TaggingInfoDeleteByKeyAdapter.bind, so an info with a
            // null key deletes nothing.
            this.owner.deleteByKeyAdapter.handle(this.taggingInfo);
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
