package app.recipe

import android.util.SparseBooleanArray

/**
 * Combine le drapeau `loading`, `loadNextPage` et les états de rechargement :
 * vrai si l'un d'eux est actif.
 */
class GlobalReloadingFlow {

    operator fun invoke(loading: Boolean,
                        loadNextPage: Boolean,
                        reloadingArray: SparseBooleanArray): Boolean {
        // The flags short-circuit. The array is scanned only when both are false, and an empty
        // array yields false.
        return when {
            loading -> true

            loadNextPage -> true

            else -> {
                (0 until reloadingArray.size()).any { reloadingArray.valueAt(it) }
            }
        }
    }
}
