/*
 * Holds a login source; request code defaults to -1, result data to an empty Bundle.
 */
package app.auth

import android.os.Bundle
import com.gardenor.food.tagging.source.LoginSource

data class AuthRequest(
    val source: LoginSource,
    val requestCode: Int = -1,
    val resultData: Bundle = Bundle.EMPTY,
    val shouldReturn: Boolean = false
)
