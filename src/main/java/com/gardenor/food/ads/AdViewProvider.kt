/*
 * Declares one method through which implementers hand out a DfpAdProvider.
 */
package com.gardenor.food.ads

internal interface AdViewProvider {
    fun createAdView(): DfpAdProvider
}
