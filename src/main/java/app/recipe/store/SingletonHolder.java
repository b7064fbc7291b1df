/*
 * Exposes Companion, a constant bound to the single shared SingletonInstance object.
 */
package app.recipe.store;

public interface SingletonHolder {
    public static final class SingletonInstance {
        public final static SingletonInstance INSTANCE = new SingletonInstance();

    }

    public static final SingletonInstance Companion = SingletonInstance.INSTANCE;
}
