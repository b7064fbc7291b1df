/*
 * Binds a comment item to the recipe header views: its text, how long ago it was posted, avatar,
 * author name, an optional star rating and a click handler on the action button. Dirty state is a
 * bit set guarded by the object lock. Bit 1 marks a new item from setVariable and bit 2 marks a
 * full invalidation from invalidateAll. executeBindings takes and clears those bits. It rebinds
 * the item-driven views for either bit, but attaches the click listener only on a full
 * invalidation, which the init block requests once.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.enki.Enki750g.R
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.design.RatingBar
import com.gardenor.food.model.AbstractUser
import com.gardenor.food.util.widget.TouchDelegatingConstraintLayout

import java.time.Duration
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.time.ZonedDateTime

import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.listeners2.IndexedClickListener as ClickCallback
import app.recipe.items.CommentItem
import app.ui.ext.setVisibleIfChanged
import app.factory.ImageSource

/**
 * The mapped view array holds the constraint layout at slot 0, the views handed to the base class
 * at slots 1 to 6, and the views registered in viewIndexes at slots 7 to 10.
 */
public class RecipeHeaderBinding2 private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  os: Array<Any?>
) : RecipeCommentBinding(bindingComponent, root, os[5] as TextView, os[6] as TextView, os[1] as
    DesignImageView, os[2] as TextView, os[3] as RatingBar, os[4] as ImageView), ClickCallback.IndexedClickCallback {
  private val clickHandler: ClickCallback

  /**
   * Starts with every bit set, but the init block's invalidateAll narrows it to 2, so the first
   * pass binds everything and attaches the click listener.
   */
  private var dirtyFlags: Long = -1
  // the base binding's views and item under the names this binding reads them by
  private val contentText get() = text
  private val dateText get() = date
  private val avatarImage get() = avatar
  private val authorText get() = title
  private val actionButton get() = photo
  private var viewModel get() = mViewModel; set(value) { mViewModel = value }

  public constructor(bindingComponent: DataBindingComponent?, root: View) : this(
    bindingComponent,
    root,
    ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIndexes)
  )

  init {
    this.contentText.setTag(null)
    this.dateText.setTag(null)
    this.avatarImage.setTag(null)
    (os[0] as TouchDelegatingConstraintLayout).setTag(null)
    this.authorText.setTag(null)
    this.ratingBar.setTag(null)
    this.actionButton.setTag(null)
    root.setTag(R.id.dataBinding, this)
    // onItemClick ignores its position argument, so the index given here does not change which
    // comment is reported.
    clickHandler = ClickCallback(this, 1)
    invalidateAll()
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return (dirtyFlags != 0L)
    }
  }

  public override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2
    }
    requestRebind()
  }

  public override fun onFieldChange(index: Int, viewModel: Any?, previousViewModelPropertyId: Int): Boolean {
    return false
  }

  /**
   * Any variable id is taken as the comment item, and only bit 1 is set, so the click listener is
   * not attached again.
   */
  public override fun setVariable(viewModelId: Int, viewModel: Any?): Boolean  {
    this@RecipeHeaderBinding2.viewModel = viewModel as CommentItem?
    synchronized(this) {
      dirtyFlags = dirtyFlags or 1
    }
    notifyPropertyChanged(2)
    requestRebind()
    return true
  }

  protected override fun executeBindings() {
    var text: String?
    var avatar: ImageSource<*>?
    var date: ZonedDateTime?
    var itemRating: Int? = null
    var dirtyFlags: Long
    var rating: Int
    var showRating: Boolean
    // Reading and clearing the flags together under the lock means a setVariable that runs during
    // this pass leaves its bit for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = this@RecipeHeaderBinding2.dirtyFlags
      this@RecipeHeaderBinding2.dirtyFlags = 0
    }
    var user: AbstractUser? = null
    rating = 0
    showRating = false
    text = null
    avatar = null
    date = null
    val viewModel = this@RecipeHeaderBinding2.viewModel
    if ((dirtyFlags and 3) != 0L.toInt().toLong()) {
      if (viewModel != null) {
        text = viewModel.text
        date = viewModel.date
        user = viewModel.author
        avatar = viewModel.avatar
        itemRating = viewModel.score
      }
      // A missing score becomes rating 0 and hides the bar; score null gives rating 0 and
      // showRating false, and score 4 gives 4 and true.
      rating = ViewDataBinding.safeUnbox(itemRating)
      showRating = (itemRating != null)
    }
    if ((dirtyFlags and 3) != 0L.toInt().toLong()) {
      TextViewBindingAdapter.setText(this.contentText, text)

      // Elapsed time since the date: years, months or days, else hours, minutes or seconds
      val dateText = this.dateText
      val elapsed: String? = if (date != null) {
        val zone = ZoneId.systemDefault()
        val now = LocalDateTime.now()
        // Period compares calendar dates in the device zone, so a comment from 23:50 yesterday,
        // read at 00:10, counts as one day rather than twenty minutes.
        val period = Period.between(date.withZoneSameInstant(zone).toLocalDate(), now.toLocalDate())
        // A date on a later calendar day than today produces no text.
        if (period.isNegative) {
          null
        } else if (!period.isZero) {
          when {
            period.years >= 1 ->
              dateText.resources.getQuantityString(R.plurals.time_elapsed_year, period.years, period.years)
            period.months >= 1 ->
              dateText.resources.getQuantityString(R.plurals.time_elapsed_month, period.months, period.months)
            else ->
              dateText.resources.getQuantityString(R.plurals.time_elapsed_day, period.days, period.days)
          }
        } else {
          // This branch is reached only on the same calendar date, where hours are below 24 and
          // the minutes part equals total minutes once hours is 0; 45 min 10 s ago gives hours 0
          // and minutes 45.
          val duration = Duration.between(date, now.atZone(zone))
          val hours = duration.toHours()
          val minutes = duration.toMinutesPart()
          // A time later today gives a negative duration and leaves the text empty.
          if (duration.isNegative) {
            null
          } else if (hours >= 1L) {
            val hourCount = hours.toInt()
            dateText.resources.getQuantityString(R.plurals.time_elapsed_hour, hourCount, hourCount)
          } else if (minutes >= 1) {
            dateText.resources.getQuantityString(R.plurals.time_elapsed_minute, minutes, minutes)
          } else {
            dateText.resources.getString(R.string.time_elapsed_seconds)
          }
        }
      } else {
        null
      }
      dateText.text = elapsed

      this.avatarImage.setImage(avatar)

      val authorText = this.authorText
      val name = user?.name
      if (name.isNullOrBlank()) {
        authorText.setText(R.string.recipe_sheet_without_author)
      } else {
        authorText.text = user?.name
      }

      this.ratingBar.setVisibleIfChanged(showRating)
      this.ratingBar.rating = rating.toDouble()
    }
    // Only a full invalidation attaches the listener, because the handler instance never changes.
    if ((dirtyFlags and 2).toLong() != 0L.toInt().toLong()) {
      this.actionButton.setOnClickListener(clickHandler)
    }
  }

  /**
   * Reports the bound item's comment id to that item's listener, and does nothing while no item is
   * bound.
   */
  override fun onItemClick(position: Int) {
    val viewModel = this@RecipeHeaderBinding2.viewModel
    if (viewModel != null) {
        viewModel.listener.onCommentClick(viewModel.commentId)
    }
  }
  companion object {
    /**
     * mapBindings fills 11 slots, and views with these ids land at indexes 7 to 10, which this
     * binding never reads.
     */
    private val viewIndexes: SparseIntArray = SparseIntArray()

    init {
      viewIndexes.put(R.id.top_flow, 7)
      viewIndexes.put(R.id.name_and_rating, 8)
      viewIndexes.put(R.id.rating_flow, 9)
      viewIndexes.put(R.id.rating_space, 10)
    }
  }
}
