/*
 * Fades RecyclerView items in on add and out on remove. Items of the classic view type also slide
 * vertically by a quarter of their height, and their start is staggered by position.
 * preAnimateAddImpl sets zero alpha and the downward offset, and animateAddImpl then animates back
 * to rest. Removal runs the reverse movement.
 */
package app.recipe

import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator
import com.enki.Enki750g.R

class FadeItemAnimator : BaseItemAnimator() {
  override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
    val animator = holder.itemView.animate()
    val context = this
    if (isClassicViewType(holder)) {
      animator.translationY(0.0f)
    }
    animator.alpha(1.0f)

    animator.setDuration(context.addDuration)
    animator.setInterpolator(interpolator)
    animator.setListener(DefaultAddAnimatorListener(holder))
    // Classic items are staggered by their position
    animator.setStartDelay(if (isClassicViewType(holder))
          Math.abs(holder.bindingAdapterPosition * context.addDuration / 4)
                           else
      0L)
    animator.start()
  }

  override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
    val animator = holder.itemView.animate()
    val context = this
    if (isClassicViewType(holder)) {
      // Classic items sink a quarter of their height while fading, so a 100 px tall item moves 25
      // px.
      animator.translationY(0.25.times(holder.itemView.height).toFloat())
    }
    animator.alpha(0.0f)

    animator.setDuration(context.removeDuration)
    animator.setInterpolator(interpolator)
    animator.setListener(DefaultRemoveAnimatorListener(holder))
    // The stagger uses the old position, so position 8 with a removeDuration of 120 ms gives a 240
    // ms delay.
    animator.setStartDelay(if (isClassicViewType(holder))
          Math.abs(holder.oldPosition * context.removeDuration / 4)
                           else
      0L)
    animator.start()
  }

  override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
    if (isClassicViewType(holder)) {
      val itemView = holder.itemView
      itemView.translationY = 0.25.times(itemView.height).toFloat()
    }

    holder.itemView.alpha = 0.0f
  }

  companion object {
    /**
     * Compares the view type with a resource id, so adapters must return that id from
     * getItemViewType for the slide and stagger to apply.
     */
    fun isClassicViewType(holder: RecyclerView.ViewHolder): Boolean = holder.itemViewType == R.id.el_classic_view_type
  }
}
