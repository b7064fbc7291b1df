/*
 * Packages a pending RecipeDao.saveAll call on a fixed dao and item list as a Kotlin one-argument
 * function whose only input is the coroutine continuation.
 */
package app.db.dao;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

public final class ArticleSaveAction implements Function1 {
    public final RecipeDao_Impl dao;
    public final List items;

    public ArticleSaveAction(RecipeDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Continuation. The value returned is whatever saveAll returns: its
        // result or a suspension marker.
        Continuation continuation = (Continuation) obj;
        RecipeDao_Impl dao = this.dao;
        return RecipeDao.saveAll(dao, this.items, continuation);
    }
}
