/*
 * Handles a login activity result. A result code of -1 (RESULT_OK) sends the code and the result's
 * c data to the login client under the Login request code. Any other code finishes the host
 * activity.
 */
package app.listeners

import androidx.activity.result.ActivityResult
import androidx.fragment.app.s_2
import platform.CallbackRegistry

class LoginResultHandler(val fragment: LoginHostFragment, val activity: s_2) : Function1<ActivityResult, Unit> {
    override fun invoke(res: ActivityResult) {
        val res2 = res.a
        if (res2 == -1) {
            fragment.loginClient().q(CallbackRegistry.RequestCode.Login.toRequestCode(), res2, res.c)
        } else {
            activity.finish()
        }
    }
}
