package ads.banner

import ads2.BannerState

/**
 * What a banner slot tells its screen: whether an ad loaded, and the app events (clicks on links)
 * that the creative sends.
 */
sealed interface BannerEvent {
    object Loaded : BannerEvent
    object NotLoaded : BannerEvent
    object Error : BannerEvent
    data class BannerClickEvent(val name: String, val info: String) : BannerEvent
}

/** An opened (clicked) banner stays loaded; its link arrives as an app event. */
fun BannerState.toBannerEvent(): BannerEvent = when (this) {
    is BannerState.Loaded, is BannerState.Click -> BannerEvent.Loaded
    is BannerState.Empty -> BannerEvent.NotLoaded
    is BannerState.Error -> BannerEvent.Error
    is BannerState.AppEvent -> BannerEvent.BannerClickEvent(name, info)
}
