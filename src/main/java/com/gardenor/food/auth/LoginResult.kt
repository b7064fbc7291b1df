/*
 * Represents the outcome of a login flow as a parcelable sealed type. Success carries the auth
 * mode, user and extra bundle, while Cancel carries only its code.
 */
package com.gardenor.food.auth

import android.os.Bundle
import android.os.Parcelable
import app.auth.AuthMode
import com.gardenor.food.model.CurrentUser
import kotlinx.parcelize.Parcelize

sealed interface LoginResult : Parcelable {
    val code: Int

    @Parcelize
    data class Success(
        override val code: Int,
        val connectionType: AuthMode,
        val user: CurrentUser,
        val data: Bundle
    ) : LoginResult

    @Parcelize
    data class Cancel(
        override val code: Int
    ) : LoginResult
}
