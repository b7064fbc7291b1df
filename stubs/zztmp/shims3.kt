package com.gardenor.analytics
import com.gardenor.analytics.ga.Category
object GoogleAnalyticsUtil { fun gaTag(): T = T()
 class T { fun event(c: Category, a: String) = this; fun label(l: String) = this; fun tag() {} } }
