/*
 * Binds VideoItems into rows, giving each adapter position its own ItemColorViewModel kept in
 * itemStates. Selection is held as selectedPosition plus selectedState, and highlighting works by
 * flipping that state's selected value. Each bind attaches a fresh PositionClickListener that
 * calls setSelectedPosition and forwards the item to listener.
 */
package items

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.enki.Enki750g.R

import app.player5.ItemColorViewModel

import app.player4.VideoItem

import app.binding2.VideoListItemBinding

import app.ui.setValueSafely

class VideoListAdapter(
        private val application: Application,
        private val lifecycleOwner: LifecycleOwner,
        listener: ItemCallback?
): ListAdapter<VideoItem, VideoViewHolder>(DIFF_CALLBACK) {
    /**
     * The state currently highlighted, or null when the selected position has no state yet.
     */
    private var selectedState: ItemColorViewModel? = null
    /**
     * Indexed by adapter position, and placeholders fill any gaps.
     */
    private val itemStates: ArrayList<ItemColorViewModel> = ArrayList()
    val items: ArrayList<VideoItem> = ArrayList()
    var selectedPosition: Int? = null
        private set

    fun indexOfItem(item: VideoItem): Int {
        return items.indexOf(item)
    }

    val listener: ItemCallback? = listener


    companion object {
        /**
         * Equality is used for both checks, so an item that changes in any way counts as removed
         * and reinserted.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<VideoItem> = object : DiffUtil.ItemCallback<VideoItem>() {
            override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    // Made public so click listeners can read the clicked item
    public override fun getItem(position: Int): VideoItem {
        return super.getItem(position)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Example: with 2 states and position 5, three placeholders take indexes 2 to 4, and the
        // new state is added at 5.
        var viewModel = itemStates.getOrNull(position)
        if (viewModel == null) {
            viewModel = ItemColorViewModel(application)
            if (position < itemStates.size) {
                itemStates.add(position, viewModel)
            }
            else {
                while (itemStates.size < position) {
                    itemStates.add(ItemColorViewModel(application))
                }
                itemStates.add(viewModel)
            }
        }
        val item = getItem(position)
        val binding = holder.binding as VideoListItemBinding
        binding.setViewModel(viewModel)
        binding.viewModel?.results?.setValueSafely(item)
        binding.executePendingBindings()
        binding.lifecycleOwner = holder.lifecycleOwner
        // Applies a selection made before this row's state existed, once the row is bound.
        if (selectedPosition != null && position == selectedPosition && selectedState == null) {
            setSelectedPosition(position)
        }
        // The listener captures the position at bind time.
        binding.root.setOnClickListener(PositionClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        var inflater = LayoutInflater.from(parent.context)
        var rows: VideoListItemBinding = DataBindingUtil.inflate(
            inflater, R.layout.video_list_item, parent, false
        )
        return VideoViewHolder(rows, lifecycleOwner)
    }



    fun setSelectedPosition(position: Int) {
        // The old highlight is cleared first, and a position beyond itemStates is still recorded
        // so that a later bind can apply it.
        selectedState?.selected?.value = false
        if (position < itemStates.size) {
            selectedState = itemStates.getOrNull(position)
            selectedState?.selected?.value = true
        }
        else {
            selectedState = null
        }
        selectedPosition = position
    }




}
