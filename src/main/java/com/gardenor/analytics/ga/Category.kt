package com.gardenor.analytics.ga

/** The category of a tag sent through GoogleAnalyticsUtil. */
enum class Category {
    LEGAL
}
