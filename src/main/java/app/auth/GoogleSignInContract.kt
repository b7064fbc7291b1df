package app.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInContract : ActivityResultContract<Intent, Task<GoogleSignInAccount>>() {
    /**
     * The caller supplies the sign-in intent, so it is launched as given.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Task<GoogleSignInAccount> {
        // A null result intent counts as a failure with RESULT_INTERNAL_ERROR.
        val signInResult = if (intent == null) {
            GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)
        } else {
            val status =
                intent.getParcelableExtra<Status>("googleSignInStatus") ?: Status.RESULT_INTERNAL_ERROR
            val account = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            // Without an account the extra's status is kept; with one it becomes RESULT_SUCCESS.
            if (account == null) {
                GoogleSignInResult(null, status)
            } else {
                GoogleSignInResult(account, Status.RESULT_SUCCESS)
            }
        }
        val status = signInResult.status
        val account = signInResult.signInAccount
        // Success needs both a successful status and an account; anything else yields a failed task.
        return if (status.isSuccess && account != null) {
            Tasks.forResult(account)
        } else {
            Tasks.forException(ApiExceptionUtil.fromStatus(status))
        }
    }
}
