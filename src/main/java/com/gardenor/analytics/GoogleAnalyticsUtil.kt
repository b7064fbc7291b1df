package com.gardenor.analytics

import analytics.Analytics
import com.gardenor.analytics.ga.Category

/**
 * Category/action/label tags, sent as an analytics event named after the action with the category
 * and label as parameters.
 */
object GoogleAnalyticsUtil {
    fun gaTag() = Tag()

    class Tag {
        private var category: Category? = null
        private var action: String? = null
        private var label: String? = null

        fun event(category: Category, action: String) = apply {
            this.category = category
            this.action = action
        }

        fun label(label: String) = apply { this.label = label }

        fun tag() {
            val action = requireNotNull(action) { "No event to tag" }
            Analytics.event(action)
                .param("category", category?.name?.lowercase())
                .param("label", label)
                .send()
        }
    }
}
