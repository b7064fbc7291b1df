package app.db.dao;

import android.os.CancellationSignal;

import app.db.DBTaggingInfo;
import com.gardenor.food.tagging.TaggingInfo;

import java.util.concurrent.Callable;

/**
 * Each method hands its work and the caller's continuation to the shared database object.
 */
public final class TaggingInfoDao extends TaggingRepository {
    public final TaggingInfoDeleteByKeyAdapter deleteByKeyAdapter;
    public final TaggingInfoDeleteByTypeAndIdQuery deleteByTypeAndIdQuery;
    public final androidx.room.RoomDatabase database;
    public final TaggingInfoInsertAdapter insertAdapter;

    public TaggingInfoDao(androidx.room.RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new TaggingInfoInsertAdapter(roomDatabase);
        this.deleteByKeyAdapter = new TaggingInfoDeleteByKeyAdapter(roomDatabase);
        this.deleteByTypeAndIdQuery = new TaggingInfoDeleteByTypeAndIdQuery(roomDatabase);
    }

    @Override
    public final Object applyInfo(DBTaggingInfo dBTaggingInfo, TaggingContinuation taggingContinuation) {
        // InsertTaggingInfoCallable deletes the stored row whose key equals this info's key.
        return androidx.room.CoroutinesRoom.b(this.database, new InsertTaggingInfoCallable(this, dBTaggingInfo), taggingContinuation);
    }

    @Override
    public final Object findLastInfo(TaggingContinuation taggingContinuation) {
        // Returns at most one row, the one with the largest timestamp. A new CancellationSignal is
        // made for each call.
        return androidx.room.CoroutinesRoom.c(this.database, true, new CancellationSignal(), new EventQuery(this, c5.i0.h(0, "SELECT * FROM DBTaggingInfo ORDER BY timestamp DESC LIMIT 1")), taggingContinuation);
    }

    @Override
    public final Object getTaggingInfo(TaggingInfoContinuation taggingInfoContinuation) {
        // TaggingInfoLambda forwards the continuation to fetchLastTaggingInfo on this dao.
        return androidx.room.RoomDatabaseKt.b(this.database, new TaggingInfoLambda(this), taggingInfoContinuation);
    }

    @Override
    public final Object queryInfo(String str, String str2, QueryContinuation queryContinuation) {
        // Deletes every row whose type equals str and whose id equals str2.
        return androidx.room.CoroutinesRoom.b(this.database, new DeleteTaggingInfoByTypeAndIdCallable(this, str, str2), queryContinuation);
    }

    @Override
    public final Object recordTagging(final String str, final String str2, final TaggingInfo taggingInfo, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation2) {
        return androidx.room.RoomDatabaseKt.b(this.database, new kotlin.jvm.functions.Function1() {
            @Override
            public final Object invoke(Object obj) {
                // Calls the superclass recordTagging rather than this override, so the lambda does
                // not recurse.
                return TaggingInfoDao.super.recordTagging(str, str2, taggingInfo, (kotlin.coroutines.Continuation) obj);
            }
        }, continuation2);
    }

    @Override
    public final Object saveInfo(final DBTaggingInfo dBTaggingInfo, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation2) {
        // Stores the info through insertAdapter. r() is reached only when that call does not
        // throw, and m() always runs.
        return androidx.room.CoroutinesRoom.b(this.database, new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() throws Exception {
                TaggingInfoDao taggingInfoDao = TaggingInfoDao.this;
                androidx.room.RoomDatabase roomDatabase = taggingInfoDao.database;
                roomDatabase.c();
                try {
                    taggingInfoDao.insertAdapter.e(dBTaggingInfo);
                    roomDatabase.r();
                    return kotlin.Unit.a;
                } finally {
                    roomDatabase.m();
                }
            }
        }, continuation2);
    }
}
