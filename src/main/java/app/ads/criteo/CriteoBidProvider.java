package app.ads.criteo;

import app.ads.admanager.AdArgs;
import app.ads.admanager.AdRequestAdapter;
import app.coroutine.Continuation2;
import app.util2.NullableSerializersKt;

import com.criteo.publisher.Criteo;
import com.criteo.publisher.model.AdUnit;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import app.coroutine.h_2;

/**
 * Lets a Criteo bid lookup for this ad unit enrich the Ad Manager request builder.
 */
public final class CriteoBidProvider implements AdRequestAdapter {
    public final AdUnit adUnit;

    public CriteoBidProvider(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public final Object completeRequest(final AdManagerAdRequest.Builder builder, AdArgs adArgs, Continuation2<AdManagerAdRequest.Builder> continuation) {
        h_2 safeContinuation = new h_2<>(NullableSerializersKt.wrap(continuation));
        // The listener gets the wrapped continuation, so the Criteo callback, not this method,
        // hands the builder back.
        Criteo.getInstance().loadBid(this.adUnit, new CriteoBidListener(builder, safeContinuation));
        return safeContinuation.a();
    }
}
