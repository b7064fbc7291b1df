/*
 * Parcelable user id and token, passable through bundles and intents.
 */
package com.gardenor.food.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserCredentials(
    val id: Long,
    val token: String,
) : Parcelable
