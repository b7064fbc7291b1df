/*
 * Wraps a Flow of stored wire profiles so each collector gets records converted through
 * ProfileMappingCollector; nothing is read until collect runs.
 */
package com.gardenor.food.appprofile

import com.gardenor.food.wire.appprofile.AppProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.profile2.AppProfile2

internal class StoredProfileFlow(val flow: Flow<AppProfile>) : Flow<AppProfile2?> {
    override suspend fun collect(collector: FlowCollector<AppProfile2?>) {
        flow.collect(ProfileMappingCollector(collector))
    }
}
