/*
 * Serializable payload for one log entry; the secondary constructor sets type "FA" and os
 * "Android" and takes the app details from LoggingComponents.
 */
package com.gardenor.analytics.logging

import kotlinx.serialization.Serializable
import analytics2.LoggingComponents

@Serializable
public data class Hit(
    public val type: String,
    public val version: String,
    public val appName: String,
    public val message: Message,
    public val deviceId: String?,
    public val os: String
) {
    /**
     * Reads LoggingComponents.components.value once for each of the three fields.
     */
    public constructor(message: Message): this(
        "FA",
        LoggingComponents.components.value.appVersion,
        LoggingComponents.components.value.appName,
        message,
        LoggingComponents.components.value.deviceId,
        "Android"
    )
}
