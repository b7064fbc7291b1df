/*
 * Holds a video row's binding and the lifecycle owner that the adapter assigns to it during
 * binding; the binding is exposed as ViewDataBinding, so the adapter casts it back.
 */
package items

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.binding2.VideoListItemBinding

class VideoViewHolder(binding: VideoListItemBinding, val lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(binding.root) {

    val binding: ViewDataBinding = binding
}
