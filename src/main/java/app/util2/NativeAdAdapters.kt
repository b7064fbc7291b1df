package app.util2

object NativeAdAdapters {
    /** Set once Criteo has started with the app's ad units. */
    @JvmField
    var criteoInitialized = false
}
