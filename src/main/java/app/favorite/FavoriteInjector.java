/*
 * Hook the favorites fragment base casts its component to, then calls once.
 */
package app.favorite;

public interface FavoriteInjector {

    void inject();

}
