/*
 * Implements gv.a_2. Each create call returns a new SubjectFactory.Defaults, not the shared
 * INSTANCE.
 */
package app.factory;

public final class Factory implements gv.a_2 {
    public static SubjectFactory.Defaults create(){
        return new SubjectFactory.Defaults();
    }
}
