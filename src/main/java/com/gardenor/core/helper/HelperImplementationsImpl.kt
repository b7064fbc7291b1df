/*
 * A registry subclass whose construction registers four base-to-implementation pairs, each given
 * as a class rather than an instance.
 */
package com.gardenor.core.helper

import app.profile2.ProfileStore
import com.gardenor.food.ads.PulseHelper
import com.gardenor.food.appprofile.AppProfileHelper
import com.gardenor.food.consent.CmpHelper
import com.gardenor.food.update.InAppUpdateHelper
import consent3.ConsentTagger
import app.iau.UpdateSettings
import pulse.PulseStore

internal class HelperImplementationsImpl : HelperImplementations() {
    /**
     * The entries are added during construction, so get finds them as soon as an instance exists.
     */
    init {
        addImplementation<ConsentTagger, CmpHelper>()
        addImplementation<UpdateSettings, InAppUpdateHelper>()
        addImplementation<PulseStore, PulseHelper>()
        addImplementation<ProfileStore, AppProfileHelper>()
    }
}
