/*
 * Interface for objects that expose a g5.c_2 instance through getDelegate.
 */
package app.db.shared;

public interface DelegateHolder {

    g5.c_2 getDelegate();
}
