/*
 * Exposes two functions from Integer to Object, one returned by getKey and one by getType.
 */
package lazylayout;

import functions.Function1;

public interface KeyType {
    Function1<Integer, Object> getKey();

    Function1<Integer, Object> getType();
}
