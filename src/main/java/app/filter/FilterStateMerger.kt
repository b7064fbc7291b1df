package app.filter

// The constructor arguments are not used.
class FilterStateMerger(
	context: nd.b_2.a_2,
	payload: md.a1_2,
	position: Int
) : kf.n_2.a_2<nd.b_2> {
	
	override fun invoke(handle: nd.b_2) {
		handle.k0()
	}
	
	companion object {
		@JvmStatic
		fun merge(a: m2.k_2, other: m2.k_2): m2.k_2 {
			val otherIsBrush = other is m2.b_2
			return when {
				// Both are brush styles: keep the other's brush, falling back to this alpha when it is NaN
				otherIsBrush && a is m2.b_2 -> {
					val alpha = other.a()
					val fallback: () -> Float = m2.l_2(a)
					m2.b_2((other as m2.b_2).a, if (alpha.isNaN()) fallback() else alpha)
				}
				otherIsBrush && a !is m2.b_2 -> other
				otherIsBrush || a !is m2.b_2 -> other.d(m2.m_2(a))
				else -> a
			}
		}
		
		@JvmStatic
		fun orElse(a: m2.k_2, other: () -> m2.k_2): m2.k_2 = if (a == m2.k_2.a_2.a) {
			other()
		} else {
			a
		}
		
		@JvmStatic
		fun concat(a: String, b: String, c: String, d: String, e: String) = "$a$b$c$d$e"
		
		@JvmStatic
		fun stateName(state: Int) = when (state) {
			1 -> "ACTIVE"
			2 -> "INACTIVE"
			3 -> "HIDDEN"
			else -> "null"
		}
	}
}
