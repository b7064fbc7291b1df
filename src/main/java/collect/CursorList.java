/*
 * Adds openCursor, which returns an ImmutableList, to an index-readable pipeline.
 */
package collect;

import app.stream.api.ObjectPipeline;

import util.immutable.ImmutableList;

public interface CursorList<T> extends ObjectPipeline, IndexedAccess<T> {
    ImmutableList openCursor();
}
