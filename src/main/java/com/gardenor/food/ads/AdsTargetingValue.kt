package com.gardenor.food.ads

import android.os.Parcelable
import com.gardenor.food.wire.ads.TargetingValue
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each shape maps onto one wire type (NULL, VALUE or LIST) and has its own serializer.
 */
@Serializable(with = AdsTargetingValueSerializer::class)
sealed class AdsTargetingValue : Parcelable {

	abstract fun toTargetingValue(): TargetingValue

	/**
	 * Shared parent of the shapes that carry data, so a type can exclude Null.
	 */
	sealed class NonNull : AdsTargetingValue()

	@Parcelize
	@Serializable(with = AdsTargetingValueNullSerializer::class)
	object Null : AdsTargetingValue() {
		override fun toTargetingValue() = TargetingValue(TargetingValue.Type.NULL)
	}

	@Parcelize
	@Serializable(with = SingleValueSerializer::class)
	data class Value(val value: String) : NonNull() {
		override fun toTargetingValue() = TargetingValue(TargetingValue.Type.VALUE, value)
	}

	@Parcelize
	@Serializable(with = AdsTargetingValueListSerializer::class)
	data class List(val value: kotlin.collections.List<String>) : NonNull() {
		init {
			value.isEmpty()
		}

		override fun toTargetingValue() = TargetingValue(TargetingValue.Type.LIST, values = value)
	}
}
