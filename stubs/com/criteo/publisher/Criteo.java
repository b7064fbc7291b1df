// Stand-in for the Criteo publisher SDK (com.criteo.publisher.Criteo): answers every bid lookup with no bid, so ad
// requests go out without Criteo data.
package com.criteo.publisher;

import com.criteo.publisher.model.AdUnit;

public class Criteo {
    private static final Criteo instance = new Criteo();

    public static Criteo getInstance() {
        return instance;
    }

    public void loadBid(AdUnit adUnit, BidResponseListener listener) {
        listener.onResponse(null);
    }

    public void enrichAdObjectWithBid(Object adObject, Bid bid) {
    }
}
