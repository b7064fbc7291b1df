/*
 * Continuation for SearchDao.upsertCategories$suspendImpl. Its public fields keep that method's
 * local values across suspension, and invokeSuspend re-enters the method with this object once the
 * awaited step completes.
 */
package app.db.dao;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.db.dao.SearchDao", f = "SearchDao.kt", l = {59, 61, 63}, m = "upsertCategories$suspendImpl")
public final class UpsertCategoriesContinuation extends ContinuationImpl {
    // Working values saved between suspensions: the ids array, the iteration position and item,
    // and the counters. They are read back when the method resumes.
    public SearchDao owner;
    public long[] ids;
    public Iterator iterator;
    public Object item;
    public long[] idsCopy;
    public int index;
    public int count;
    public Object result;
    public int state;
    public final SearchDao dao;

    public UpsertCategoriesContinuation(SearchDao dao, Continuation<? super UpsertCategoriesContinuation> continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits, marking the call as a resumption. Because
        // the list argument is passed as null, the resumed method relies on the saved fields
        // rather than a new list.
        this.state |= Integer.MIN_VALUE;
        return SearchDao.upsertCategories$suspendImpl(this.dao, null, this);
    }
}
