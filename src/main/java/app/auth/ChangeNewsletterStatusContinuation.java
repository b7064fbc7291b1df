/*
 * Suspension frame for AuthManager.changeNewsletterStatus. It keeps the manager, the credentials
 * and the subscribed flag across the method's four suspension points; when resumed, it stores the
 * incoming result and calls the method again, passing itself.
 */
package app.auth;

import com.gardenor.food.auth.UserCredentials;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.auth.AuthManager", f = "AuthManager.kt", l = {318, 321, 323, 329}, m = "changeNewsletterStatus")
public final class ChangeNewsletterStatusContinuation extends ContinuationImpl {
    public AuthManager manager;
    public UserCredentials credentials;
    public boolean subscribed;
    public Object result;
    public int label;
    public final AuthManager owner;

    public ChangeNewsletterStatusContinuation(AuthManager authManager, Continuation<? super ChangeNewsletterStatusContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = authManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resumed while the state number stays in the low
        // bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.changeNewsletterStatus(this, false);
    }
}
