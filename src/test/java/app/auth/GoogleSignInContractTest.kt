/*
 * Checks GoogleSignInContract, the activity-result contract for Google sign-in: createIntent hands
 * back the intent it is given, and parseResult turns each result without an account into a failed
 * task carrying an ApiException. A null answer fails with INTERNAL_ERROR, while an answer holding
 * a Status under "googleSignInStatus" keeps that status code.
 */
package app.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Google's sign-in service can't be reached here: each answer it can give must end as a failed task. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleSignInContractTest {
    /**
     * The contract holds no state, so one instance serves every test.
     */
    private val contract = GoogleSignInContract()

    @Test
    fun theSignInIntentIsLaunchedAsGiven() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val signIn = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent
        // assertSame: the very intent given is returned, not a copy.
        assertSame(signIn, contract.createIntent(context, signIn))
    }

    @Test
    fun noAnswerFailsWithAnInternalError() {
        // A cancelled result with no intent gives a failed task, not a null.
        val task = contract.parseResult(Activity.RESULT_CANCELED, null)
        assertFalse(task.isSuccessful)
        assertEquals(CommonStatusCodes.INTERNAL_ERROR, (task.exception as ApiException).statusCode)
    }

    @Test
    fun anAnswerWithoutAccountKeepsItsStatus() {
        // The status is stored under the extra name that parseResult reads; the intent holds no
        // account.
        val answer = Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.NETWORK_ERROR))
        val task = contract.parseResult(Activity.RESULT_OK, answer)
        assertEquals(CommonStatusCodes.NETWORK_ERROR, (task.exception as ApiException).statusCode)
    }
}
