/*
 * Supplies preload requests for ViewPager2 pages, mirroring RecyclerRequestSource. The page's
 * ListContainer type picks a PreloadHolder from the helper, and that holder's image ids become the
 * requests.
 */
package app.dranebex

import androidx.viewpager2.widget.ViewPager2
import app.list.base.ListContainer
import app.recipe2.RecipeAdapter
import androidx.recyclerview.widget.ListAdapter
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import coil.request.ImageRequest

class ViewPagerRequestSource(private val pager: ViewPager2, helper: RecipeAdapter) : ListPreloader.PreloadRequestSource {
    /**
     * The adapter is treated as a PreloadHelper with Any? items so its preloaders can be read
     * whatever the item type.
     */
    private val helper: PreloadHelper<Any?> = helper as PreloadHelper<Any?>


    override suspend fun getPreloadRequests(position: Int): List<ImageRequest.Builder> {
        val adapter = pager.adapter as? ListAdapter<*, *> ?: return emptyList()
        val container = adapter.currentList[position] as ListContainer<Any?>
        val preloader = helper.preloaders[container.type]
            ?: return emptyList()
        val context = pager.context
        return ImageRequestFlow(
            preloader.spec.imageIds.asFlow(),
            preloader,
            container.content,
            context
        )
            .toList()
    }
}
