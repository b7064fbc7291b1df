/*
 * View holder for the header player item that attaches the binding's player container to the entry
 * point once, at construction.
 */
package recipe.video

import androidx.lifecycle.LifecycleOwner
import app.list.base.BindingViewHolder
import app.binding.ItemHeaderPlayerBinding
import app.recipe.PlayerContainerEntryPoint

/**
 * ViewHolder du lecteur vidéo intégré.
 */
class EmbedPlayerHolder(
    lifecycleOwner: LifecycleOwner,
    dataBinding: ItemHeaderPlayerBinding,
    playerEntryPoint: PlayerContainerEntryPoint?
) : BindingViewHolder(dataBinding, lifecycleOwner) {
    
    init {
        // With a null entry point the container stays unbound.
        playerEntryPoint?.let { entryPoint ->
            entryPoint.bindPlayerContainer(dataBinding.playerContainer)
        }
    }
}
