/*
 * Quality picker that restores its list and selection from a saved Bundle and labels each quality
 * through a string resource named after it.
 */
package app.player5

import android.app.Application
import android.os.Build
import android.os.Bundle
import com.enki.Enki750g.R
import com.gardenor.core.player.model.QualitySource

class QualityViewModel(application: Application) : ChoiceViewModel<QualitySource>(application) {

    /**
     * Resolved once, when the view model is constructed.
     */
    override val title: String = getApplication<Application>().getString(R.string.player_quality_title)

    fun restoreState(state: Bundle) {
        // A missing array gives an empty list and a missing selectedIndex reads as 0. Before API
        // 33 the whole array is dropped if any element is not a QualitySource.
        val quals = if (Build.VERSION.SDK_INT >= 33) {
            state.getParcelableArray("qualities", QualitySource::class.java)?.toList()
        } else {
            @Suppress("DEPRECATION")
            state.getParcelableArray("qualities")?.takeIf { qs -> qs.all { it is QualitySource } }?.map { it as QualitySource }
        }

        updateSelection(state.getInt("selectedIndex"), quals ?: emptyList())
    }

    /**
     * A quality named HIGH looks up player_video_high, and that string resource must exist. A null
     * item or quality yields an empty label.
     */
    override fun getChoiceLabel(item: QualitySource?): String {
        // The label resource is looked up by the quality's name
        return item?.quality?.let { vq ->
            getApplication<Application>().run { getString(resources.getIdentifier("player_video_${vq.name.lowercase()}", "string", packageName)) }
        }.orEmpty()
    }
}
