/*
 * Wires image preloading into a RecyclerView whose adapter is a ListAdapter of ListContainer
 * items. attachTo installs two listeners. The first lets the PreloadHolder registered for an
 * attaching child's view type record image sizes and scales. The second is a ListPreloader scroll
 * listener whose request source turns a position into image requests using that same holder.
 * preloaders maps a type key to its holder and is read by both paths.
 */
package app.dranebex

import android.util.SparseArray
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.factory.imageLoaderFor
import app.list.base.ListContainer
import com.enki.Enki750g.R
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import coil.request.ImageRequest

open class PreloadHelper<T>(val scope: LifecycleCoroutineScope) {

    /**
     * Passed as preloadDistance, so the window extends five positions past the edge being scrolled
     * toward.
     */
    val preloadCount = 5
    val preloaders = SparseArray<PreloadHolder<T>>()



    fun attachTo(recyclerView: RecyclerView) {
        // Collect the image info of child views as they get attached.
        val listener = AttachStateListener(
            recyclerView,
            this
        )
        // Listeners are kept in view tags, so calling attachTo again removes the previous listener
        // before adding a new one and leaves only one of each on the view.
        recyclerView.getTag(R.id.list_preloader_item_attach_listener)?.let {
            recyclerView.removeOnChildAttachStateChangeListener(it as RecyclerView.OnChildAttachStateChangeListener)
        }
        recyclerView.setTag(R.id.list_preloader_item_attach_listener, listener)
        recyclerView.addOnChildAttachStateChangeListener(listener)

        // Install the RecyclerView scroll-preloader
        val preloader = ListPreloader(
            context = recyclerView.context,
            loadScope = scope,
            imageLoader = recyclerView.imageLoaderFor,
            requestProvider = RecyclerRequestSource(recyclerView),
            preloadDistance = preloadCount
        )
        recyclerView.getTag(R.id.recycler_list_preloader)?.let {
            recyclerView.removeOnScrollListener(it as RecyclerView.OnScrollListener)
        }
        recyclerView.setTag(R.id.recycler_list_preloader, preloader.scrollListener)
        recyclerView.addOnScrollListener(preloader.scrollListener)
    }

    inner class RecyclerRequestSource(private val recyclerView: RecyclerView) : ListPreloader.PreloadRequestSource {

        override suspend fun getPreloadRequests(position: Int): List<ImageRequest.Builder> {
            val adapter = recyclerView.adapter as? ListAdapter<*, *> ?: return emptyList()
            // container.type picks the holder here, while AttachStateListener picks it by
            // itemViewType, and both index preloaders. No requests are returned if the adapter is
            // not a ListAdapter or no holder is registered for the type.
            val container = adapter.currentList[position] as ListContainer<T>
            val preloader = preloaders[container.type]
                ?: return emptyList()
            val context = recyclerView.context
            return ImageRequestFlow<T>(
                preloader.spec.imageIds.asFlow(),
                preloader,
                container.content,
                context
            )
                .toList()
        }
    }

    private class AttachStateListener<T>(
        private val recyclerView: RecyclerView,
        private val helper: PreloadHelper<T>
    ) : RecyclerView.OnChildAttachStateChangeListener {

        override fun onChildViewAttachedToWindow(view: View) {
            val holder = recyclerView.findContainingItemView(view)?.let { recyclerView.getChildViewHolder(it) }
                ?: return
            // Children whose view type has no registered holder are ignored.
            val preloader = helper.preloaders[holder.itemViewType] ?: return
            preloader.bindImageViews(view)
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }
    }
}
