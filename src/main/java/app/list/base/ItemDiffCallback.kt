package app.list.base

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(private val viewModel: ListViewModel<*>) : DiffUtil.ItemCallback<ListContainer<*>>() {

    /**
     * Used to know if the content of the item has been modified and may need an update
     */
    override fun areContentsTheSame(oldItem: ListContainer<*>, newItem: ListContainer<*>): Boolean {
        // Containers whose types differ, or whose type is not among the view model's view types,
        // are compared whole; otherwise only their content is compared.
        return if (newItem.type != oldItem.type || oldItem.type !in viewModel.viewTypes) {
            return oldItem == newItem
        } else{
            val oldItemContent = oldItem.content
            val newItemContent = newItem.content
            // Two null contents count as equal; a null against a non-null never does.
            if (oldItemContent != null && newItemContent != null) {
                oldItemContent === newItemContent || oldItemContent == newItemContent
            } else oldItemContent === newItemContent
        }
    }

    /**
     * Used to know if the item in the list has changed or the same one is still present
     */
    override fun areItemsTheSame(oldItem: ListContainer<*>, newItem: ListContainer<*>): Boolean {
        return viewModel.isSameContent(oldItem, newItem)
    }

}
