/*
 * Declares no methods. Its Companion points at the single shared Defaults instance.
 */
package app.factory;

public interface SubjectFactory {
    public static final Defaults Companion = Defaults.INSTANCE;

    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
    }
}
