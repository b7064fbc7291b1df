/*
 * Describes one analytics log entry as a serializable record; only type is required, and every
 * other field defaults to null or an empty list, so absent keys decode to those defaults.
 */
package com.gardenor.analytics.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.StringPairSerializer

/**
 * Pair lists go through StringPairSerializer; dimens and metrics appear as customDim and
 * customMetric when serialized.
 */
@Serializable
data class Message(
    val type: String,
    val screen: String? = null,
    val category: String? = null,
    val action: String? = null,
    val label: String? = null,
    @SerialName("customDim")
    val dimens: List<@Serializable(with = StringPairSerializer::class) Pair<String, String?>> = emptyList(),
    @SerialName("customMetric")
    val metrics: List<@Serializable(with = StringPairSerializer::class) Pair<String, String?>> = emptyList(),
    val attributes: List<@Serializable(with = StringPairSerializer::class) Pair<String, String?>> = emptyList(),
    val value: String? = null,
    val extras: List<@Serializable(with = StringPairSerializer::class) Pair<String, String?>> = emptyList()
)
