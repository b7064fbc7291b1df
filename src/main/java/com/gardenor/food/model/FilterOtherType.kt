package com.gardenor.food.model

import app.serializers.ConstantSerializer

/**
 * The label says "Filter.Other" while the value comes from FilterOptions.Other.
 */
object FilterOtherType : ConstantSerializer<FilterOptions.Other>("Filter.Other", FilterOptions.Other)
