/*
 * Describes indexed items with per-index keys and content types, a key-to-index map, a count and a
 * compose call.
 */
package lazylayout;

import java.util.Map;

import app.flow.Composer;

public interface LazyItems {
    Object getKey(int i);

    Map<Object, Integer> getIndexMap();

    int getItemCount();

    Object getContentType(int i);

    void compose(int index, Composer composer, int changed);
}
