package app.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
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
        // Only reads the field; the value is unused
        tf.l_2.a
        // A null result intent counts as a failure with Status.m.
        val signInResult = if (intent == null) {
            sf.b_2(null, Status.m)
        } else {
            val status =
                intent.getParcelableExtra<Status>("googleSignInStatus") ?: Status.m
            val account = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            // Without an account the extra's status is kept; with one it becomes Status.k.
            if (account == null) {
                sf.b_2(null, status)
            } else {
                sf.b_2(account, Status.k)
            }
        }
        val status = signInResult.a
        val account = signInResult.c
        // Success needs both a passing G check and an account; anything else yields a failed task.
        return if (status.G() && account != null) {
            Tasks.forResult(account)
        } else {
            Tasks.forException(bh.u_2.z(status))
        }
    }
}
