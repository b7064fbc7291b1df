/*
 * Contract for looking up an object for a given t1.j_2 holder.
 */
package holder2;

public interface Resolver {
    Object resolve(t1.j_2 holder);
}
