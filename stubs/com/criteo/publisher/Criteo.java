// Stand-in for the Criteo publisher SDK (com.criteo.publisher.Criteo): started with the app's publisher id and ad
// units, it has no bidder to ask and answers every bid lookup with no bid, so ad requests go out without Criteo data.
package com.criteo.publisher;

import android.app.Application;

import com.criteo.publisher.model.AdUnit;

import java.util.List;

public class Criteo {
    private static final Criteo instance = new Criteo();

    public static Criteo getInstance() {
        return instance;
    }

    public static final class Builder {
        private final String publisherId;

        public Builder(Application application, String publisherId) {
            this.publisherId = publisherId;
        }

        public Builder adUnits(List<AdUnit> adUnits) {
            return this;
        }

        public Builder debugLogsEnabled(boolean enabled) {
            return this;
        }

        public Criteo init() throws CriteoInitException {
            if (publisherId == null || publisherId.isEmpty()) throw new CriteoInitException("no publisher id");
            return instance;
        }
    }

    public void loadBid(AdUnit adUnit, BidResponseListener listener) {
        listener.onResponse(null);
    }

    public void enrichAdObjectWithBid(Object adObject, Bid bid) {
    }
}
