/*
 * Contract for favorites storage: favorites and settings are read directly; load, add, sync and
 * update by UUID return Object, and load and sync take continuations.
 */
package app.favorite;

import app.coroutine.Continuation;

import continuation.ContinuationImpl;

import java.util.UUID;

import lang.Unit;

public interface FavoriteRepository {
    FavoritesState getFavorites();

    FavoriteSettings getSettings();

    Object load(ContinuationImpl continuation);

    Object addFavorite(FavoriteEntry favoriteEntry);

    Object sync(Continuation<? super Unit> continuation);

    Object updateFavorite(UUID uuid, FavoriteUpdate update);
}
