/*
 * A z0.h_2.b_2 element pairing a typed t1.j_2 key with its value.
 */
package holder2;

public interface KeyValueEntry<T> extends z0.h_2.b_2 {
    t1.j_2<T> getKey();

    T getValue();
}
