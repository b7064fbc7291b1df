/*
 * Base for chained analytics builders: each add call writes into the shared params bundle and
 * returns the builder cast to its own subtype B, so calls can be chained.
 */
package analytics

import android.os.Bundle

abstract class AnalyticsBuilder<out B : AnalyticsBuilder<B>> {
  val params: Bundle = Bundle()

  @Suppress("UNCHECKED_CAST")
  fun addAll(bundle: Bundle): B {
    params.putAll(bundle)
    return this as B
  }

  @Suppress("UNCHECKED_CAST")
  fun addString(key: String, value: String?): B {
    params.putString(key, value)
    return this as B
  }

  fun param(key: String, value: String?): B = addString(key, value)

  operator fun set(key: String, value: String) {
    params.putString(key, value)
  }
}
