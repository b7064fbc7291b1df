/*
 * A java.util.List with index access, whose cursor and subList return this package's types.
 */
package collect;

import java.util.List;

import base.BaseList;

public interface ObjectList<T> extends BaseList<T>, List<T>, Cloneable, IndexedAccess<T> {
    CursorList<T> cursor();
    ObjectList<T> subList(int top, int toIndex);
}
