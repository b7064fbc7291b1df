/*
 * Kotlin one-argument function that, given a continuation, calls fetchLastTaggingInfo on the held
 * dao; TaggingInfoDao.getTaggingInfo runs it in withTransaction.
 */
package app.db.dao;

public final class TaggingInfoLambda implements kotlin.jvm.functions.Function1 {
    public final TaggingInfoDao dao;

    public TaggingInfoLambda(TaggingInfoDao taggingInfoDao) {
        this.dao = taggingInfoDao;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        TaggingInfoDao taggingInfoDao = this.dao;
        // This is only a null check, so a null dao throws NullPointerException here.
        taggingInfoDao.getClass();
        return taggingInfoDao.fetchLastTaggingInfo(continuation);
    }
}
