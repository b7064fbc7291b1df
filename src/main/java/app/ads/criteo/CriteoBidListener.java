/*
 * Attaches a Criteo bid to an ad request builder and then resumes a waiting coroutine with that
 * builder. When a bid arrives, the builder is enriched before resuming. When the bid is null, the
 * same builder is passed on as it was.
 */
package app.ads.criteo;

import com.criteo.publisher.Bid;
import com.criteo.publisher.BidResponseListener;
import com.criteo.publisher.Criteo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import kotlin.coroutines.Continuation;

public final class CriteoBidListener implements BidResponseListener {
    public final AdManagerAdRequest.Builder builder;
    public final Continuation<AdManagerAdRequest.Builder> continuation;

    public CriteoBidListener(AdManagerAdRequest.Builder builder, Continuation<AdManagerAdRequest.Builder> continuation) {
        this.builder = builder;
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(Bid bid) {
        AdManagerAdRequest.Builder builder = this.builder;
        if (bid != null) {
            Criteo.getInstance().enrichAdObjectWithBid(builder, bid);
        }
        // Resumes on both paths, so the suspended request always continues, with or without bid
        // targeting.
        this.continuation.resumeWith(builder);
    }
}
