/*
 * Maps a player mode string to a result: "pip" and "player_bar" give "hidden", "dedicated" gives
 * the stored backup, anything else null.
 */
package app.article

import com.gardenor.food.article.full.ArticleActivity

internal class ModeToOverlayMapper(private val activity: ArticleActivity) : (String) -> String? {
    override fun invoke(mode: String): String? = when (mode) {
        "pip", "player_bar" -> "hidden"
        "dedicated" -> activity.videoViewModel.dedicatedModeBackup
        else -> null
    }
}
