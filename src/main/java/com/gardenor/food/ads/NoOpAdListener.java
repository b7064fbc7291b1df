/*
 * One shared object that implements AdArgs, AdConfig and AdEventListener and declares no members
 * of its own.
 */
package com.gardenor.food.ads;

import ads.AdArgs;
import ads.AdConfig;
import ads.AdEventListener;

public final class NoOpAdListener implements AdArgs, AdConfig, AdEventListener {
    public static final NoOpAdListener INSTANCE = new NoOpAdListener();
}
