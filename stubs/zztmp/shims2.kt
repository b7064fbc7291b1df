package com.gardenor.analytics.ga
enum class Category { LEGAL }
