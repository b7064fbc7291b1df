// Stand-in for the Criteo publisher SDK's BidResponseListener (com.criteo.publisher): told of a bid lookup's answer.
package com.criteo.publisher;

public interface BidResponseListener {
    void onResponse(Bid bid);
}
