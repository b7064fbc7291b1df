package cache

import java.time.Duration

/**
 * How long the stored pages of each request name (RequestPage.type) are kept: the scheduled
 * CleanerWorker drops the pages saved longer ago. Search results go stale fastest; the day's
 * lists and the channels' pages are kept a few days for offline reading.
 */
val expirations: Map<String, Duration> = mapOf(
    "search" to Duration.ofDays(1),
    "articleSearch" to Duration.ofDays(1),
    "searchRecipesVideos" to Duration.ofDays(1),
    "related" to Duration.ofDays(3),
    "relatedArticles" to Duration.ofDays(3),
    "comments" to Duration.ofDays(3),
    "recipePhoto" to Duration.ofDays(3),
    "today" to Duration.ofDays(3),
    "topRecipes" to Duration.ofDays(7),
    "lastArticles" to Duration.ofDays(7),
    "trends" to Duration.ofDays(7),
    "daldaLorRecipes" to Duration.ofDays(7),
    "daldaLorArticles" to Duration.ofDays(7),
    "daldaLorProducts" to Duration.ofDays(7),
    "brandChannels" to Duration.ofDays(7),
    "searchCategories" to Duration.ofDays(7),
)
