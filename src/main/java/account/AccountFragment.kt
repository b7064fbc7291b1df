/*
 * Puts the account screen into a fragment by returning a full-size ComposeView that draws
 * AccountScreen inside ThemedContent. All three view models come from activityViewModels, so they
 * belong to the host activity and are shared with its other fragments rather than tied to this
 * fragment. The screen gets the account view model, the activity window's width class and five
 * action objects, each built around this fragment.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import app.food.ui.ThemedContent
import com.enki.Enki750g.R
import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.home.HomeViewModel

class AccountFragment : HiltBaseFragment() {

    // Held as Lazy: the screen's actions read them through .value when they run.
    internal val baseViewModel = activityViewModels<BaseViewModel>()
    internal val homeViewModel = activityViewModels<HomeViewModel>()
    internal val accountViewModel = activityViewModels<AccountViewModel>()

    /**
     * calculateWindowSizeClass is an experimental Material3 API, so the call inside setContent
     * needs this opt-in.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        id = R.id.root
        // Disposes the composition when the view tree's lifecycle, which for a fragment is its
        // view lifecycle, is destroyed, so the composition does not outlive the view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ThemedContent {
                AccountScreen(
                    viewModel = accountViewModel.value,
                    widthSizeClass = calculateWindowSizeClass(requireActivity()).widthSizeClass,
                    onOpenSettings = OpenSettingsAction(this@AccountFragment),
                    onClose = NavigateHomeAction(this@AccountFragment),
                    onOpenMore = AccountTypeClickAction(this@AccountFragment),
                    onOpenRecipe = RecipeMultipleSelectAction(this@AccountFragment),
                    onToggleFavorite = FavoriteRecipeAction(this@AccountFragment),
                )
            }
        }
    }
}
