/*
 * Interface that exposes one shared Companion instance through its Companion constant.
 */
package app.favorite;

public interface Favorites {
    Companion Companion = Favorites.Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
