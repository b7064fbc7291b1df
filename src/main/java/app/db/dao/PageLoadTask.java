/*
 * Runs one of two deferred DAO calls as a Kotlin function of the continuation. Kind 0 saves a
 * ResultPage through ResultDao.savePage, and any other kind passes a List to
 * SearchDao.upsertCategories$suspendImpl.
 */
package app.db.dao;

import com.gardenor.food.model.ResultPage;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class PageLoadTask implements Function1 {
    /**
     * Decides how receiver and argument are cast in invoke, so all three constructor values must
     * agree.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public PageLoadTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // Example: kind 0 expects a ResultDao_Impl and a ResultPage. Kind 1 expects a
        // SearchDao_Impl and a List. Any wrong pairing throws ClassCastException before a DAO call
        // starts.
        switch (kind) {
            case 0: {
                ResultDao_Impl dao = (ResultDao_Impl) receiver;
                ResultPage page = (ResultPage) argument;
                Continuation continuation = (Continuation) obj;
                return ResultDao.savePage(dao, page, continuation);
            }
            default: {
                SearchDao_Impl dao = (SearchDao_Impl) receiver;
                List list = (List) argument;
                Continuation continuation = (Continuation) obj;
                return SearchDao.upsertCategories$suspendImpl(dao, list, continuation);
            }
        }
    }
}
