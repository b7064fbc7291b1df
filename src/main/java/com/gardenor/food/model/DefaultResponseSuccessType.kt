package com.gardenor.food.model

import app.serializers.ConstantSerializer

/**
 * The label "DefaultResponse.Success" differs from this object's own name.
 */
object DefaultResponseSuccessType : ConstantSerializer<DefaultResponse.Success>("DefaultResponse.Success", DefaultResponse.Success)
