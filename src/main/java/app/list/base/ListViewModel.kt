package app.list.base

import androidx.lifecycle.ViewModel
import app.quavero.QuaveRoSpec
import com.enki.Enki750g.R
import kotlinx.coroutines.flow.Flow
import java.util.UUID

abstract class ListViewModel<T> : ViewModel() {

    abstract val items: Flow<List<ListContainer<*>>>

    /**
     * The view types whose content is bound by the adapter
     */
    open val viewTypes: IntArray = intArrayOf(R.id.el_classic_view_type)

    /** A list's first load when a container shows it; a list that is not paged has none. */
    open suspend fun loadFirstData() {}

    open fun onVisibleRangeChanged(firstPositionVisible: Int, lastPositionVisible: Int) {
        // the default implementation does nothing
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * The default ignores viewType, so the container keeps the classic view type.
     */
    open fun createContainer(position: Int, viewType: Int, item: T) =
        ListContainer(item, position)

    open fun isSameContent(
        oldItem: ListContainer<*>,
        newItem: ListContainer<*>
    ): Boolean {
        // default implementation needs the items to be the same
        val equalsTypes = oldItem.type == newItem.type && oldItem.type in viewTypes
        // When the types differ, or the type is not in viewTypes, whole containers are compared,
        // including initialIndex.
        return if (!equalsTypes) {
            oldItem == newItem
        } else {
            val old = oldItem.content
            // Null new content matches only null old content.
            val new = newItem.content ?: return old == null
            if (old === new) {
                return true
            }
            if (old == null) {
                return false
            }
            // ContentComparable lets the content decide sameness instead of equals.
            if (old is ContentComparable && new is ContentComparable) {
                return old.isSameContentAs(new)
            }
            old == new
        }
    }

    fun unregister() {
        val ids = QuaveRoSpec.registry.ids
        if (ids.remove(uniqueId)) {
            ids.isEmpty()
        }
    }

    fun register() {
        QuaveRoSpec.registry.ids.add(uniqueId)
    }

    /**
     * Random for each instance, so separate view models register separate ids.
     */
    val uniqueId: UUID = UUID.randomUUID()

    private companion object
}
