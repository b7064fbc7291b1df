/*
 * Handles a tap on a content type of the account. The favorites type switches the home screen to
 * its favorite tab in place, and every other type opens AccountSubListActivity with the type's
 * name as an extra.
 */
package account

import app.account.UserContentTab
import android.content.Intent
import android.os.Bundle
import com.enki.Enki750g.R
import com.gardenor.food.account.sub_lists.AccountSubListActivity
import com.gardenor.food.home.HomeViewModel

/**
 * Shows the favorites tab, or opens the sub list of the chosen type.
 */
class AccountTypeClickAction(_this: AccountFragment): (UserContentTab) -> Unit {

    private val `this` = _this

    override operator fun invoke(listType: UserContentTab) {
        // Favorites is handled inside the current screen, and the return keeps it from also
        // starting the sub list.
        if (listType == UserContentTab.FAVORITES) {
            (`this`.homeViewModel.value as HomeViewModel).selectTab(R.id.favorite)

            return
        }

        // If homeViewModel.value is not a HomeViewModel, the cast throws a ClassCastException.
        `this`.startActivity(Intent(
            `this`.requireContext(), AccountSubListActivity::class.java
        ).putExtras(Bundle().apply {
            // The enum name is what the sub list receives, so renaming a constant changes the
            // string it gets.
            putString("sub_list_type", listType.name)
        }).setData(null))

    }

}
