/*
 * Room data access object for DBTaggingInfo rows. Its helper statements are all built once in the
 * constructor over the same RoomDatabase. Each method wraps its work in a Callable or lambda and
 * hands it, with the caller's continuation, to CoroutinesRoom.execute or withTransaction. Every
 * execute call passes true for inTransaction, including the read in findLastInfo, and the
 * callables also open their own transaction on that database.
 */
package app.db.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import app.db.DBTaggingInfo;
import com.gardenor.food.tagging.TaggingInfo;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TaggingInfoDao extends TaggingDao {
    /**
     * The callables in this package reach these helpers directly: InsertTaggingInfoCallable uses
     * deleteByKeyAdapter, and DeleteTaggingInfoByTypeAndIdCallable uses deleteByTypeAndIdQuery.
     */
    public final TaggingInfoDeleteByKeyAdapter deleteByKeyAdapter;
    public final TaggingInfoDeleteByTypeAndIdQuery deleteByTypeAndIdQuery;
    public final androidx.room.RoomDatabase database;
    public final TaggingInfoInsertAdapter insertAdapter;

    public TaggingInfoDao(androidx.room.RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // All three helpers bind to the database passed in, the same one on which the methods open
        // transactions.
        this.insertAdapter = new TaggingInfoInsertAdapter(roomDatabase);
        this.deleteByKeyAdapter = new TaggingInfoDeleteByKeyAdapter(roomDatabase);
        this.deleteByTypeAndIdQuery = new TaggingInfoDeleteByTypeAndIdQuery(roomDatabase);
    }

    @Override
    public final Object applyInfo(DBTaggingInfo dBTaggingInfo, Continuation<? super Unit> continuation) {
        // Removes the stored row whose key matches the info's key; see InsertTaggingInfoCallable.
        return CoroutinesRoom.execute(this.database, true, new InsertTaggingInfoCallable(this, dBTaggingInfo), continuation);
    }

    @Override
    public final Object findLastInfo(Continuation<? super DBTaggingInfo> continuation) {
        // The query takes no arguments, hence the 0, and LIMIT 1 yields at most the single newest
        // row by timestamp; the CancellationSignal lets coroutine cancellation abort the running
        // query.
        return CoroutinesRoom.execute(this.database, true, new CancellationSignal(), new EventQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM DBTaggingInfo ORDER BY timestamp DESC LIMIT 1", 0)), continuation);
    }

    @Override
    public final Object getTaggingInfo(Continuation<? super TaggingInfo> continuation) {
        // TaggingInfoLambda runs fetchLastTaggingInfo on this dao inside one transaction.
        return RoomDatabaseKt.withTransaction(this.database, new TaggingInfoLambda(this), continuation);
    }

    @Override
    public final Object cancelTaggingInfo(String type, String id, Continuation<? super Unit> continuation) {
        // Deletes every row whose type and id equal these.
        return CoroutinesRoom.execute(this.database, true, new DeleteTaggingInfoByTypeAndIdCallable(this, type, id), continuation);
    }

    @Override
    public final Object recordTagging(final String pageType, final String pageId, final TaggingInfo taggingInfo, Continuation<? super Unit> continuation2) {
        return RoomDatabaseKt.withTransaction(this.database, new kotlin.jvm.functions.Function1<Continuation<? super Unit>, Object>() {
            @Override
            public final Object invoke(Continuation<? super Unit> obj) {
                // Delegates to the base TaggingDao implementation, so whatever it does with these
                // arguments commits or rolls back as one transaction.
                return TaggingInfoDao.super.recordTagging(pageType, pageId, taggingInfo, obj);
            }
        }, continuation2);
    }

    @Override
    public final Object saveInfo(final DBTaggingInfo dBTaggingInfo, Continuation<? super Unit> continuation2) {
        // Stores the info through insertAdapter. setTransactionSuccessful is reached only when
        // that call does not throw, and endTransaction always runs.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                TaggingInfoDao taggingInfoDao = TaggingInfoDao.this;
                androidx.room.RoomDatabase roomDatabase = taggingInfoDao.database;
                roomDatabase.beginTransaction();
                try {
                    taggingInfoDao.insertAdapter.insert(dBTaggingInfo);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation2);
    }
}
