/*
 * Defers FavoriteDao.replaceEntries for a fixed dao, id and list as a Kotlin one-argument
 * function. Its sole argument is the continuation, and it returns the call's result or suspension
 * marker.
 */
package app.db.dao;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class ListRefreshAction implements Function1 {
    public final FavoriteDao_Impl dao;
    public final long id;
    public final List items;

    public ListRefreshAction(FavoriteDao_Impl dao, long id, List items) {
        this.dao = dao;
        this.id = id;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        FavoriteDao_Impl dao = this.dao;
        return FavoriteDao.replaceEntries(dao, this.id, items, continuation);
    }
}
