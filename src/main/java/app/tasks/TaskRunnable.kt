/*
 * Runs one of three jobs picked by kind, casting the three captured values to the types that job
 * needs. Kind 0 sends an install event once per key and records the time in SharedPreferences.
 * Kind 1 finishes a native login from a result bundle, turning the two exception types into a
 * failure call on the handler. Any other kind passes an intent to a helper and then always
 * completes a TaskCompletionSource.
 */
package app.tasks

import al.i_2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.tasks.TaskCompletionSource
import z9.m_2
import z9.w_2

/**
 * [Runnable] that runs one of several captured tasks, chosen by [kind].
 */
class TaskRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val context = first as Context
                val prefName = second as String
                val key = third as String
                // Nothing runs when ta.a_2.b returns true for ka.b_2; any throwable below is
                // handed to ta.a_2.a with that class.
                if (ta.a_2.b(ka.b_2::class.java)) return
                try {
                    val prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                    // The key is appended to the name, e.g. key "123" gives "pingForOnDevice123",
                    // so each key is tracked separately.
                    val rkey = "pingForOnDevice$key"
                    // Send the install event only once per application id.
                    if (prefs.getLong(rkey, 0) == 0L) {
                        if (!ta.a_2.b(ka.d_2::class.java)) {
                            try {
                                ka.d_2.a.b(
                                    ka.d_2.a_2.MOBILE_APP_INSTALL,
                                    key,
                                    emptyList(),
                                )
                            } catch (t: Throwable) {
                                // A failed send is only reported; the time is still stored below,
                                // so the send is not tried again.
                                ta.a_2.a(ka.d_2::class.java, t)
                            }
                        }
                        val edit = prefs.edit()
                        // A non-zero time makes later runs skip the send.
                        edit.putLong(rkey, System.currentTimeMillis())
                        // apply writes the change asynchronously and reports no error.
                        edit.apply()
                    }
                } catch (t: Throwable) {
                    ta.a_2.a(ka.b_2::class.java, t)
                }
            }
            1 -> {
                val handler = first as NativeAppLoginMethodHandler
                val request = second as LoginClient.Request
                val result = third as Bundle
                try {
                    // q runs before G for the same result and request; a throw from q skips G.
                    handler.q(result, request)
                    handler.G(result, request)
                } catch (e: w_2) {
                    // w_2 supplies fields from e.a to F, while m_2 below passes only its message.
                    handler.F(request, e.a.e, e.a.b(), e.a.c.toString())
                } catch (e: m_2) {
                    handler.F(request, null, e.message, null)
                }
            }
            else -> {
                val helper = first as i_2
                val resultIntent = second as Intent?
                @Suppress("UNCHECKED_CAST")
                val source = third as TaskCompletionSource<Any?>
                try {
                    helper.c(resultIntent)
                } finally {
                    // Completes the task with null even when helper.c throws, so waiters are never
                    // left pending; the exception still propagates.
                    source.setResult(null)
                }
            }
        }
    }
}
