package app.db.dao;

import java.util.List;

/** Block run inside a transaction that delegates to the repository's own tag sync. */
public final class TagContentMapper implements kotlin.jvm.functions.Function1 {
    public final TagDao owner;
    public final List tagIds;

    @Override
    public final Object invoke(Object o) {
        // Unchecked cast: an argument of any other type throws ClassCastException.
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o;
        TagDao owner = this.owner;
        // Delegates to the static implementation, passing owner explicitly as the receiver.
        return owner.syncTagsImpl(this.tagIds, continuation);
    }

    public TagContentMapper(TagDao owner, List tagIds) {
        this.owner = owner;
        this.tagIds = tagIds;
    }
}
