/*
 * Shared AdListener that overrides no callback, so every callback keeps its inherited behavior.
 */
package com.gardenor.food.ads;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener extends AdListener {
    public static final EmptyAdListener INSTANCE = new EmptyAdListener();
}
