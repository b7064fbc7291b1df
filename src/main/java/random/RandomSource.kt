/*
 * Each thread gets its own lazily created java.util.Random, so threads never share an instance.
 */
package random

import java.util.Random

class RandomSource : RandomBase() {
	private val implStorage = RandomThreadLocal()

	override fun random(): Random =
			implStorage.get()

	private class RandomThreadLocal : ThreadLocal<Random>() {
		override fun initialValue() =
				Random()
	}
}
