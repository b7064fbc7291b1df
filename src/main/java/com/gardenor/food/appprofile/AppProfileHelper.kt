/*
 * Fetches the app profile from the service found through ServiceLookup, saves it as a wire
 * AppProfile in a DataStore and reads it back as a Flow mapped by StoredProfileFlow. Storing fills
 * absent values with sentinels (empty strings, -1 for the minimum version) that
 * ProfileMappingCollector turns back into nulls on read. Deleting overwrites the record with
 * AppProfileDefaults.defaultProfile rather than removing it.
 */
package com.gardenor.food.appprofile

import android.content.Context
import com.enki.Enki750g.R
import com.gardenor.food.wire.appprofile.AppProfile
import com.gardenor.food.wire.appprofile.Holiday
import com.gardenor.food.wire.poll.Poll
import app.profile.AppProfileConfig
import app.profile.ProfileProvider
import app.article2.AppProfileDefaults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.profile2.AppProfile2
import app.profile2.ProfileStore
import app.service.ServiceLookup

class AppProfileHelper(private val context: Context) : ProfileStore() {
    override val id: Int = context.resources.getInteger(R.integer.app_config_id)
    override val token: String = context.getString(R.string.app_config_token)
    override val waitUntilRefresh = true

    /**
     * This is a getter, so getAppProfileDataStore is called on every access, not once at
     * construction.
     */
    private val dataStore get() = AppProfileConfig.getAppProfileDataStore(context)

    /**
     * requireNotNull throws IllegalArgumentException for a null token before getAppProfile is
     * reached.
     */
    override suspend fun getAppProfile(id: Int, token: String?) =
        ServiceLookup.getService(context, ProfileProvider::class.java)
            .getManagerProvider().get().getAppProfile(id, requireNotNull(token))

    override suspend fun deleteStoredProfile() {
        dataStore.updateData { AppProfileDefaults.defaultProfile }
    }

    override suspend fun storeProfile(profile: AppProfile2?) {
        // Null and any other AppProfile2 type are ignored, so passing null leaves the stored
        // record unchanged.
        val profile = profile as? com.gardenor.food.model.AppProfile
        if (profile != null) {
            dataStore.updateData {
                // present = true marks a real profile. The -1 and empty-string sentinels are read
                // back as null, except name, which comes back as an empty string.
                AppProfile(
                    present = true,
                    name = profile.name ?: "",
                    splashTimeout = profile.splashInterTimeout,
                    interCapping = profile.interstitialCapping,
                    minRecipeWatchTimeForRating = profile.minRecipeWatchTimeForRating,
                    poll = profile.poll?.let { poll ->
                        Poll(
                            poll.id,
                            poll.emailRequired,
                            poll.steps.map { it.toWirePollStep() },
                        )
                    },
                    minVersion = profile.minimumAppVersion?.version ?: -1,
                    pulseCampaign = profile.pulseCampaign ?: "",
                    holiday = profile.holiday?.let { holiday ->
                        Holiday(
                            holiday.title,
                            holiday.subtitle ?: "",
                            holiday.pageId,
                            holiday.pageTitle,
                            holiday.iconType.wireType,
                        )
                    },
                    interstitialScreensCapping = profile.interstitialScreensCapping,
                )
            }
        }
    }

    override fun getStoredProfile(): Flow<AppProfile2?> {
        // Blocks until the stored profile has been read once
        runBlocking {
            // The value read here is discarded; the returned flow starts its own collection of
            // dataStore.data.
            dataStore.data.first()
        }
        return StoredProfileFlow(dataStore.data)
    }
}
