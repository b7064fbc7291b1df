/*
 * Signals an account click through accountClickEvents for its collectors.
 */
package favorite.search

import app.adapters.emitUnit

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun FavoriteSearchViewModel.onAccountClick() {
    accountClickEvents.emitUnit()
}
