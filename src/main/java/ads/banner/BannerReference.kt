package ads.banner

import java.util.UUID

/** A banner loaded in place of a native ad, kept by the list's fragment under [uuid]. */
data class BannerReference(val uuid: UUID)
