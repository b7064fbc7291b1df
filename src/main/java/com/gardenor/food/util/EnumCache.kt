/*
 * Memoizes compute per enum key in an EnumMap; threadSafe is false, so lookup runs unlocked.
 */
package com.gardenor.food.util

import java.util.EnumMap

class EnumCache<K : Enum<K>, V>(private val compute: (key: K) -> V, keyType: Class<K>)  {
	private val threadSafe = false
	private val cache = EnumMap<K, V>(keyType)
	fun getOrCompute(key: K): V {
		return if (threadSafe) {
			synchronized(cache) {
				lookup(key)
			}
		} else {
			lookup(key)
		}
	}

	private fun lookup(key: K): V {
		val value = cache[key]
		// A null result reads as a miss, so compute reruns for that key.
		return if (value == null) {
			val newValue = compute(key)
			cache[key] = newValue
			newValue
		} else {
			value
		}
	}
}
