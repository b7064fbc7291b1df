package com.gardenor.util.databinding;

import q5.a_2;

/**
 * Callback that receives a created binding so it can be set up.
 */
public interface ViewBindingInitializer<B extends a_2> {
    void initialize(B binding);
}
