/*
 * Defers ResultDao.saveAll for a fixed dao and list, exposed as a Kotlin one-argument function
 * that receives only the continuation. It returns saveAll's result or its suspension marker.
 */
package app.db.dao;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

public final class CategoryReplaceAction implements Function1 {
    public final ResultDao_Impl dao;
    public final List items;

    public CategoryReplaceAction(ResultDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ResultDao_Impl dao = this.dao;
        return ResultDao.saveAll(dao, this.items, continuation);
    }
}
