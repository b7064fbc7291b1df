package analytics

import android.os.Bundle

abstract class AnalyticsBuilder<out B : AnalyticsBuilder<B>> {
  val params: Bundle = Bundle()

  fun addAll(bundle: Bundle) {
    // Keys already in params are replaced by those from bundle.
    params.putAll(bundle)
  }

  operator fun set(key: String, value: String) {
    params.putString(key, value)
  }
}
