/*
 * Abstract base for home-tab recipe list fragments that turns view-model event flows into
 * navigation and actions. Collectors started in onCreate open the player or the full recipe
 * screen. Collectors started in onViewCreated switch home tabs, toggle favorites through the
 * shared BaseViewModel, and scroll the list to the top. Subclasses supply screenName,
 * listContainer and tabId. homeViewModel and baseViewModel are activity-scoped, so every tab
 * fragment shares them.
 */
package app.home.recipes

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.enki.Enki750g.R
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.base.BaseViewModel.Companion.toggleFavorite
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import recipe.list.RecipeListBase

public abstract class HomeRecipesBaseListFragment<VM : HomeRecipesBaseListViewModel> : RecipeListBase<LightRecipe, VM>() {

    abstract val screenName: String
    abstract val listContainer: FrameLayout
    abstract val tabId: Int

    protected val homeViewModel: HomeViewModel by activityViewModels()
    private val baseViewModel: BaseViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These collectors are tied to the fragment lifecycle, not the view, because they only
        // start activities and touch no views.
        lifecycleScope.launchWhenCreated {
            launch {
                // screenName goes into the player intent along with the "recipe" key.
                viewModel.singleItems.collect { recipe ->
                    startActivity(with(PlayerActivity) { requireContext().newIntent("recipe", recipe, screenName) })
                }
            }
            launch {
                viewModel.pagedItems2.collect {
                    BaseRecipeDisplayActivity.startActivityFromFragment(this@HomeRecipesBaseListFragment, it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps layout transitions in the container from also animating its ancestor views.
        listContainer.layoutTransition?.setAnimateParentHierarchy(false)

        // Scoped to the view lifecycle so these collectors are cancelled when the view and
        // recyclerView are destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.navigationEvents.collect {
                    // Go to the favorite tab
                    homeViewModel.selectTab(R.id.favorite)
                }
            }
            launch {
                viewModel.recipeSelected.collect {
                    baseViewModel.toggleFavorite(it, FavoriteSource.HOME)
                }
            }
            launch {
                viewModel.feedbackEvents.collect {
                    // Go to the account tab
                    homeViewModel.selectTab(R.id.account)
                }
            }
            launch {
                // Every home fragment receives each tab selection, so each one compares it with
                // its own tabId.
                homeViewModel.tabSelections.collect {
                    // Scroll back to the top when this fragment's tab id is emitted
                    if (it == tabId) {
                        recyclerView.smoothScrollToPosition(0)
                    }
                }
            }
        }
    }
}
