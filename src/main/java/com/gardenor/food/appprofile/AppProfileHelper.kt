package com.gardenor.food.appprofile

import android.content.Context
import com.enki.Enki750g.R
import com.gardenor.food.wire.appprofile.AppProfile
import com.gardenor.food.wire.appprofile.Holiday
import com.gardenor.food.wire.poll.Poll
import app.profile.ProfileProvider
import config.appProfileDataStore
import datastore.replaceData
import app.article2.AppProfileDefaults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import profile.Profile
import app.profile2.ProfileStore
import app.service.ServiceLookup

/**
 * Reads the config id and token from app resources once, at construction.
 */
class AppProfileHelper(private val context: Context) : ProfileStore() {
    override val id: Int = context.resources.getInteger(R.integer.app_config_id)
    override val token: String = context.getString(R.string.app_config_token)
    override val waitUntilRefresh = true

    private val dataStore get() = context.appProfileDataStore

    override suspend fun getAppProfile(id: Int, token: String?) =
        ServiceLookup.lookup(context, ProfileProvider::class.java)
            .appConfigService().get().getAppProfile(id, token)

    override suspend fun deleteStoredProfile() {
        // Overwrites the stored data with the default profile instead of deleting the store.
        dataStore.replaceData(AppProfileDefaults.defaultProfile)
    }

    override suspend fun storeProfile(profile: Profile?) {
        // Anything that is not the model AppProfile, null included, is ignored and leaves stored
        // data unchanged.
        val profile = profile as? com.gardenor.food.model.AppProfile
        if (profile != null) {
            // present = true is what makes the reader emit a profile. The -1 and "" placeholders
            // are turned back into null when read.
            dataStore.replaceData(
                AppProfile(
                    present = true,
                    name = profile.name ?: "",
                    splashTimeout = profile.splashTimeout,
                    interCapping = profile.interCapping,
                    minRecipeWatchTimeForRating = profile.minRecipeWatchTimeForRating,
                    poll = profile.poll?.let { poll ->
                        Poll(
                            poll.id,
                            poll.emailRequired,
                            poll.steps.map { it.toWirePollStep() },
                        )
                    },
                    minVersion = profile.minVersion?.version ?: -1,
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
            )
        }
    }

    /**
     * runBlocking holds the calling thread until the first stored value has been read. Collectors
     * of the returned flow then map every later update.
     */
    override fun getStoredProfile(): Flow<Profile?> {
        // Blocks until the stored profile has been read once
        runBlocking {
            dataStore.data.first()
        }
        return StoredProfileFlow(dataStore.data)
    }
}
