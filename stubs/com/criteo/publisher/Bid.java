// Stand-in for the Criteo publisher SDK's Bid (com.criteo.publisher): a bid, which the stand-in never returns.
package com.criteo.publisher;

public final class Bid {
    private Bid() {}
}
