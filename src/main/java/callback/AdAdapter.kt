package callback

/**
 * Loads ads of type [Ad] for slot arguments of type [Args] and hands them back to its
 * [DataCallbacks] (loaded ad, banner view, error, app event, done); the [LoadCallbacks] hear when
 * a shown ad opens and closes.
 */
abstract class AdAdapter<Ad : Any, Args : Any>(
    argsClass: Class<Args>,
    private val adClass: Class<Ad>,
) {
    abstract fun loadAd(args: Args, callback: DataCallbacks<Any>, optionalCallback: LoadCallbacks?)

    /** Frees an ad this adapter loaded. */
    protected open fun destroyAd(ad: Ad) {}

    /** Hands back an ad once it is no longer shown; anything that is not this adapter's ad is ignored. */
    fun destroy(ad: Any?) {
        if (adClass.isInstance(ad)) destroyAd(adClass.cast(ad)!!)
    }

    /** Ends the adapter: its pending loads and what it holds. */
    open fun release() {}
}
