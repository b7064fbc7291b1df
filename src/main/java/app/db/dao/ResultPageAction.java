/*
 * Defers ArticleDao.replaceEntries for a fixed dao, id and list as a Kotlin one-argument function.
 * Its only argument is the continuation, and it yields the call's result or its suspension marker.
 */
package app.db.dao;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class ResultPageAction implements Function1 {
    public final ArticleDao_Impl dao;
    public final long id;
    public final List items;

    public ResultPageAction(ArticleDao_Impl dao, long id, List items) {
        this.dao = dao;
        this.id = id;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ArticleDao_Impl dao = this.dao;
        return ArticleDao.replaceEntries(dao, this.id, items, continuation);
    }
}
