package app.db.dao;

public final class TaggingInfoLambda implements cw.l_2 {
    public final TaggingInfoDao dao;

    public TaggingInfoLambda(TaggingInfoDao taggingInfoDao) {
        this.dao = taggingInfoDao;
    }

    @Override
    public final Object invoke(Object obj) {
        uv.d_2 continuation = (uv.d_2) obj;
        TaggingInfoDao taggingInfoDao = this.dao;
        // getClass() throws a NullPointerException here if dao is null.
        taggingInfoDao.getClass();
        return TaggingRepository.fetchLastTaggingInfo(taggingInfoDao, continuation);
    }
}
