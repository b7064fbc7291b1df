/*
 * Defers FavoriteDao.savePage for a fixed dao, id and Page as a Kotlin one-argument function. It
 * takes only the continuation and returns the call's result or its suspension marker.
 */
package app.db.dao;

import com.gardenor.food.model.Page;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class PageSaveAction implements Function1 {
    public final FavoriteDao_Impl dao;
    public final long id;
    public final Page page;

    public PageSaveAction(FavoriteDao_Impl dao, long id, Page page) {
        this.dao = dao;
        this.id = id;
        this.page = page;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        FavoriteDao_Impl dao = this.dao;
        return FavoriteDao.savePage(dao, this.id, page, continuation);
    }
}
