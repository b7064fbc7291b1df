/*
 * Ends the auth screen on each login result: a Success sets RESULT_OK and anything else sets
 * RESULT_CANCELED, with the result itself under the "result" extra.
 */
package com.gardenor.food.auth

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class LoginResultCollector(private val activity: AuthActivity) : FlowCollector<LoginResult> {
    override suspend fun emit(value: LoginResult) {
        activity.setResult(
            if (value is LoginResult.Success) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent().putExtra("result", value)
        )
        // The next intent starts only on a Success when one is set. The activity then finishes
        // either way, using its exit transition when opened from a deep link.
        if (activity.viewModel.nextIntent != null) {
            if (value is LoginResult.Success) {
                activity.startActivity(activity.viewModel.nextIntent)
            }
        }
        if (activity.viewModel.fromDeeplink) {
            activity.finishAfterTransition()
        } else {
            activity.finish()
        }
    }
}
