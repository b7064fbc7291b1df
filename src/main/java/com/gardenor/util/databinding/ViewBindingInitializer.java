/*
 * Single-method callback that receives a view binding in order to set it up.
 */
package com.gardenor.util.databinding;

import androidx.viewbinding.ViewBinding;

public interface ViewBindingInitializer<B extends ViewBinding> {
    void initialize(B binding);
}
