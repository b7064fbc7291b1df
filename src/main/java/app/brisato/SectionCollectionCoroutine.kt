/*
 * Collects a flow of selected sections and keeps the activity's container fragment in step with
 * it. Each section replaces the container's fragment with one the factory builds from the view
 * model's channel id and title. Each null removes the fragment that is there.
 */
package app.brisato

import androidx.fragment.app.Fragment
import com.gardenor.food.daldaLor.DaldaLorActivity
import com.gardenor.food.model.DaldaLorSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper coroutine to collect sections and setup fragments
 */
class SectionCollectionCoroutine(
    private val flow: Flow<DaldaLorSection?>,
    private val activity: DaldaLorActivity,
    private val containerId: Int,
    private val fragmentFactory: (channelId: Long, section: DaldaLorSection, channelTitle: String?) -> Fragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; this call suspends until the flow completes or the caller is
     * cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(SectionCollector(activity, containerId, fragmentFactory))
    }

    /**
     * Collect a section and setup a corresponding fragment
     */
    class SectionCollector(
        private val activity: DaldaLorActivity,
        private val containerId: Int,
        private val fragmentFactory: (channelId: Long, section: DaldaLorSection, channelTitle: String?) -> Fragment
    ) : FlowCollector<DaldaLorSection?> {
        override suspend fun emit(selected: DaldaLorSection?) {
            // When no fragment is in the container, a null does nothing.
            if (selected == null) {
                // No section -> remove fragment
                activity.supportFragmentManager.findFragmentById(containerId)?.let { fragment ->
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commit()
                }
            } else {
                // Start the section fragment
                val channelId = activity.viewModel.channelId
                // The title is null while the channel has no value yet.
                val channelTitle = activity.viewModel.channel.value?.title
                val fragment = fragmentFactory.invoke(channelId, selected, channelTitle)
                val transaction = activity.supportFragmentManager.beginTransaction()
                // Replace drops whatever fragment is already in the container, so only one section
                // fragment shows at a time.
                transaction.replace(containerId, fragment, /* tag = */ null)
                transaction.commit()
            }
        }
    }
}
