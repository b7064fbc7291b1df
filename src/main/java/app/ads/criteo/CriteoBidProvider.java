/*
 * Bridges Criteo's callback-based bid loading into a Kotlin suspend call that returns the request
 * builder. completeRequest starts loadBid with a CriteoBidListener. The suspended caller resumes
 * only when that listener hands the builder back. The AdArgs argument is not read.
 */
package app.ads.criteo;

import adargs.AdArgs;
import app.ads.admanager.AdRequestAdapter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import com.criteo.publisher.Criteo;
import com.criteo.publisher.model.AdUnit;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public final class CriteoBidProvider implements AdRequestAdapter {
    public final AdUnit adUnit;

    public CriteoBidProvider(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public final Object completeRequest(final AdManagerAdRequest.Builder builder, AdArgs adArgs, Continuation<? super AdManagerAdRequest.Builder> continuation) {
        // Wraps the intercepted caller continuation so it can be resumed once, either before or
        // after this method returns.
        SafeContinuation<AdManagerAdRequest.Builder> safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted((Continuation<AdManagerAdRequest.Builder>) continuation));
        Criteo.getInstance().loadBid(this.adUnit, new CriteoBidListener(builder, safeContinuation));
        // Returns the builder at once if the listener has already resumed; otherwise returns the
        // coroutine-suspended marker and the caller waits.
        return safeContinuation.getOrThrow();
    }
}
