package account

import com.enki.Enki750g.R
import com.gardenor.food.home.HomeViewModel

/**
 * Switches the home screen to its home tab.
 */
class NavigateHomeAction(_this: AccountFragment): () -> Unit {

    private val `this` = _this

    /**
     * homeViewModel.value must be a HomeViewModel, or the cast throws.
     */
    override operator fun invoke() {
        (`this`.homeViewModel.value as HomeViewModel).selectTab(R.id.home)
    }

}
