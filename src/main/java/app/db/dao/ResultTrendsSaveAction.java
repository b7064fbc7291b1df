/*
 * Defers ArticleDao.saveTrendsPage for a fixed dao, key and ResultTrendsPage as a Kotlin
 * one-argument function of the continuation, returning the call's result or suspension marker.
 */
package app.db.dao;

import com.gardenor.food.model.ResultTrendsPage;
import com.gardenor.food.store.FixedDataRequestKey;
import com.gardenor.food.store.RequestKey;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class ResultTrendsSaveAction implements Function1 {
    public final ArticleDao_Impl dao;
    public final RequestKey key;
    public final ResultTrendsPage page;

    /**
     * Only a FixedDataRequestKey can be passed here, though it is stored and forwarded as a plain
     * RequestKey.
     */
    public ResultTrendsSaveAction(ArticleDao_Impl dao, FixedDataRequestKey key, ResultTrendsPage page) {
        this.dao = dao;
        this.key = key;
        this.page = page;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ArticleDao_Impl dao = this.dao;
        return ArticleDao.saveTrendsPage(dao, this.key, page, continuation);
    }
}
