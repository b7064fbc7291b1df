/*
 * Defers ResultDao.saveResultPage for a fixed dao, RequestKey and ResultPage as a Kotlin
 * one-argument function. The continuation is its only input, and the call's result or suspension
 * marker is returned unchanged.
 */
package app.db.dao;

import com.gardenor.food.model.ResultPage;
import com.gardenor.food.store.RequestKey;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class ResultPageSaveAction implements Function1 {
    public final ResultDao_Impl dao;
    public final RequestKey key;
    public final ResultPage page;

    public ResultPageSaveAction(ResultDao_Impl dao, RequestKey key, ResultPage page) {
        this.dao = dao;
        this.key = key;
        this.page = page;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ResultDao_Impl dao = this.dao;
        return ResultDao.saveResultPage(dao, this.key, page, continuation);
    }
}
