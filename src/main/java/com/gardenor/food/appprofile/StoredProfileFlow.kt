package com.gardenor.food.appprofile

import com.gardenor.food.wire.appprofile.AppProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile.Profile

/**
 * Each stored AppProfile becomes a Profile, or null when it is not marked present.
 */
internal class StoredProfileFlow(val flow: Flow<AppProfile>) : Flow<Profile?> {
    override suspend fun collect(collector: FlowCollector<Profile?>) {
        flow.collect(ProfileMappingCollector(collector))
    }
}
