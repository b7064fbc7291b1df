/*
 * Renders the account screen for the fragment it holds, unless the composer can skip this pass.
 * Screen info is remembered against the fragment's activity, and every user action passed to
 * AccountScreen is a small function object that keeps the same fragment.
 */
package account

import androidx.compose.runtime.Composer
import screen.rememberScreenInfo

/**
 * Content of the account fragment's compose view.
 */
class AccountScreenContent(_this: AccountFragment): (Composer, Int) -> Unit {

    private val `this` = _this

    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing relevant changed
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // requireActivity throws an IllegalStateException when the fragment is not attached,
            // so this only runs while it is.
            val activity = `this`.requireActivity()
            AccountPageSections.AccountScreen(
                null, null, rememberScreenInfo(activity, composer).value,
                OpenSettingsAction(`this`), NavigateHomeAction(`this`),
                AccountTypeClickAction(`this`), RecipeMultipleSelectAction(`this`),
                FavoriteRecipeAction(`this`), composer, 0, 3
            )
        }

    }

}
