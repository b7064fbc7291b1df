/*
 * Holds every argument of one AccountTabs call so that the tabs can be composed again later with
 * exactly the same values. The constructor only copies its parameters into fields. Each invoke
 * makes the same AccountTabs call and does not use the flags it is given.
 */
package account

import app.account.UserContentTab
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Note
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import kotlinx.collections.immutable.ImmutableList

/**
 * Recomposes the account tabs with the captured arguments.
 */
class AccountScreenUpdater(
    _modifier: Modifier,
    _account: User,
    _notes: ImmutableList<Note>,
    _recipes: ImmutableList<LightRecipe>,
    _posts: ImmutableList<Comment>,
    _photos: ImmutableList<UserPhoto>,
    _accountRecipes: x0.u_2<AbstractRecipe>,
    _recipeUi: Int,
    _onRecipeClick: (AbstractRecipe) -> Unit,
    _onNoteClick: (AbstractRecipe) -> Unit,
    _onShareClick: (AbstractRecipe) -> Unit,
    _onTypeClick: (UserContentTab) -> Unit,
    _hasToolbar: Boolean,
    _onScrollTop: () -> Unit,
    _onOverflowClick: (AbstractRecipe) -> Unit,
    _current: Int,
    _changed1: Int,
    _defaults: Int
): (Composer, Int) -> Unit {

    /**
     * The fields from modifier through onOverflowClick are the AccountTabs arguments in the order
     * they are passed, so adding or reordering one means changing the constructor, the fields and
     * the call together.
     */
    val modifier = _modifier
    val account = _account
    val notes = _notes
    val recipes = _recipes
    val posts = _posts
    val photos = _photos
    val accountRecipes = _accountRecipes
    val recipeUi = _recipeUi
    val onRecipeClick = _onRecipeClick
    val onNoteClick = _onNoteClick
    val onShareClick = _onShareClick
    val onTypeClick = _onTypeClick
    val hasToolbar = _hasToolbar
    val onScrollTop = _onScrollTop
    val onOverflowClick = _onOverflowClick
    /**
     * current, changed1 and defaults are not content; they are the integer flags passed after the
     * composer.
     */
    val current = _current
    val changed1 = _changed1
    val defaults = _defaults

    /**
     * The incoming flags are ignored, so the captured flags decide the call the same way on every
     * invoke.
     */
    override operator fun invoke(composer: Composer, flags: Int) {
        // current or 1 always sets the lowest bit before the value is passed on; for example,
        // current = 6 becomes 7 and current = 7 stays 7.
        AccountPageSections.AccountTabs(
            modifier, account, notes, recipes, posts,
            photos, accountRecipes, recipeUi, onRecipeClick, onNoteClick,
            onShareClick, onTypeClick, hasToolbar, onScrollTop, onOverflowClick,
            composer, androidx.activity.q_2.d0(current or 1),
            androidx.activity.q_2.d0(changed1), defaults
        )

    }

}
