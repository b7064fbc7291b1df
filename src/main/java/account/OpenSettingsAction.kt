/*
 * Starts SettingsActivity from the fragment. The intent comes from IntentFactory with an empty
 * Bundle.
 */
package account

import android.os.Bundle
import com.gardenor.food.settings.SettingsActivity
import navigation.IntentFactory

/**
 * Opens the settings screen.
 */
class OpenSettingsAction(_this: AccountFragment): () -> Unit {

    private val `this` = _this

    override operator fun invoke() {
        // requireContext throws when the fragment is detached.
        `this`.startActivity(IntentFactory.newIntent(
            `this`.requireContext(), SettingsActivity::class,
            Bundle()
        ), null)

    }

}
