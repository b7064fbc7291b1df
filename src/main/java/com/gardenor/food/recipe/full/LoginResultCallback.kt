/*
 * Handles the result of a login request and ignores every result that is not a success. On success
 * it runs a follow-up action chosen by the result's code: 0 captures a picture, and 1 submits a
 * rating read from the result bundle. When the connection type is CONNECTION, it also shows a
 * confirmation with the user's short name through the caller. A BaseActivity caller shows a status
 * message, and a Fragment caller shows a Snackbar.
 */
package com.gardenor.food.recipe.full

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.model.Rating
import app.auth.AuthMode
import app.recipe.capturePicture
import android.compat.getParcelableCompat
import kotlinx.coroutines.launch

class LoginResultCallback<O>(
    private val caller: ActivityResultCaller,
    private val fragment: RecipeFragment,
) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        // O is unconstrained, so a value of any other type falls through to the empty else branch.
        when (result) {
            is LoginResult.Success -> {
                val res = result.code
                val bundle = result.data
                val viewModel = fragment.viewModel
                // lets the bundle unparcel the Rating read below
                bundle.classLoader = Rating::class.java.getClassLoader()
                // Codes other than 0 and 1 run no action, but the connection message below still
                // runs.
                when (res) {
                    // Launched in the view model's scope, so the capture is tied to the view model
                    // rather than to this callback.
                    0 -> viewModel.viewModelScope.launch {
                        viewModel.capturePicture()
                    }

                    1 -> {
                        // A null lookup falls back to Rating.None, so rateAndComment always
                        // receives a non-null rating.
                        val rating: Rating = bundle.getParcelableCompat(
                            "rating",
                            Rating::class.java
                        ) ?: Rating.None
                        viewModel.rateAndComment(rating)
                    }
                }
                val connectionType = result.connectionType
                if (connectionType == AuthMode.CONNECTION) {
                    val origin = caller
                    val isBaseActivity = origin is BaseActivity
                    val user = result.user
                    // A caller that is neither a BaseActivity nor a Fragment gets no confirmation
                    // message.
                    if (isBaseActivity) {
                        val activity = origin as BaseActivity
                        val userShortName = user.shortName
                        activity.showStatusMessage(
                            activity.getString(R.string.connexion_ok_toast, userShortName)
                        )
                    } else {
                        if (origin is Fragment) {
                            val originFragment = origin as Fragment
                            // requireView throws if the fragment has no view when the result
                            // arrives.
                            Snackbar.make(
                                originFragment.requireView(),
                                originFragment.requireContext().getString(
                                    R.string.connexion_ok_toast,
                                    user.shortName
                                ),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
