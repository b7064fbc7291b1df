/*
 * Draws one indicator image per page of a ViewPager or ViewPager2 in a row, with Space views
 * between them, and marks the current page's indicator as activated. A pager is either attached
 * explicitly through setViewPager, which turns off auto-attach, or found by id in the parent when
 * the view is attached to a window. Attaching binds the pager's adapter; the adapter's data
 * observer and the pager's page listener then call back into refreshStrips and setActiveStrip.
 * Only one kind of pager is attached at a time, and an optional StripAdapter lets fewer strips
 * than pages be shown.
 */
package com.gardenor.core.carousel

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.enki.Enki750g.R
import android.database.DataSetObserver
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.theme.overlay.MaterialThemeOverlay

open class EasyPagerStrip @JvmOverloads constructor(
  _context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(
  MaterialThemeOverlay.wrap(_context, attrs, R.attr.easyPagerStripStyle, R.style.Widget_Easy_PagerStrip),
  attrs,
  R.attr.easyPagerStripStyle
) {
  private var viewPager: ViewPager? = null
  private var viewPager2: ViewPager2? = null

  var adapter: PagerAdapter? = null
    private set

  var adapter2: RecyclerView.Adapter<*>? = null
    private set

  /**
   * Set once setViewPager is used and never cleared, so auto-attach stops for good.
   */
  private var autoAttachDisabled = false

  /**
   * Each pair is an indicator and the Space that follows it; the last pair's Space is null so no
   * gap trails the row.
   */
  private val strips = mutableListOf<Pair<ImageView, View?>>()

  private val recyclerAdapterObserver = RecyclerAdapterObserver(this)

  private val pagerAdapterObserver = PagerAdapterObserver(this)

  private val viewPager2PageCallback = ViewPager2PageCallback(this)

  private val viewPagerPageListener = ViewPagerPageListener(this)

  var pagerDrawable: Drawable? = null
  var drawableSpace: Int = 0
  /**
   * Id of a pager in the parent to auto-attach; 0 means none.
   */
  var pagerViewId: Int = 0

  init {
    val a =
      context.obtainStyledAttributes(
        attrs,
        R.styleable.EasyPagerStrip,
        R.attr.easyPagerStripStyle,
        R.style.Widget_Easy_PagerStrip
      )
    // A missing dimension keeps the default of 0.
    pagerDrawable = a.getDrawable(R.styleable.EasyPagerStrip_pageDrawable)
    drawableSpace = a.getDimensionPixelOffset(R.styleable.EasyPagerStrip_pageDrawableSpace, drawableSpace)
    pagerViewId = a.getResourceId(R.styleable.EasyPagerStrip_pager, 0)
    a.recycle()
    // The editor preview has no pager, so three sample strips are built at once.
    if (isInEditMode) {
      refreshStrips()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Auto-attach happens only while no pager is bound, setViewPager has never been called and the
    // id is non-zero.
    if (!isInEditMode && !autoAttachDisabled && !hasViewPager && pagerViewId != 0) {
      val pager = (parent as? ViewGroup)?.findViewById<View>(pagerViewId)
      // A pager that has no adapter yet is not attached here; attaching can happen on a later
      // attach to the window or through setViewPager.
      if (pager is ViewPager && pager.adapter != null) {
        attachViewPager(pager, true)
        return
      }
      if (pager is ViewPager2 && pager.adapter != null) {
        attachViewPager2(pager, true)
      }
    }
  }

  fun attachViewPager(viewPager: ViewPager, fromAutoAttach: Boolean) {
    if (!fromAutoAttach) {
      autoAttachDisabled = true
    }
    // Every ViewPager2 hook is dropped so the two kinds of pager never both drive the strips.
    viewPager2?.unregisterOnPageChangeCallback(viewPager2PageCallback)
    viewPager2 = null
    adapter2?.unregisterAdapterDataObserver(recyclerAdapterObserver)
    adapter2 = null
    this.viewPager?.removeOnPageChangeListener(viewPagerPageListener)
    this.viewPager = viewPager
    bindAdapter()
    // Registers the page change listener on the pager
    viewPager.addOnPageChangeListener(viewPagerPageListener)
  }

  fun attachViewPager2(viewPager: ViewPager2, fromAutoAttach: Boolean) {
    if (!fromAutoAttach) {
      autoAttachDisabled = true
    }
    this.viewPager?.removeOnPageChangeListener(viewPagerPageListener)
    this.viewPager = null
    adapter?.unregisterDataSetObserver(pagerAdapterObserver)
    adapter = null
    this.viewPager2?.unregisterOnPageChangeCallback(viewPager2PageCallback)
    this.viewPager2 = viewPager
    bindAdapter()
    viewPager.registerOnPageChangeCallback(viewPager2PageCallback)
  }

  fun setViewPager(viewPager: ViewPager) = attachViewPager(viewPager, false)

  fun setViewPager(viewPager: ViewPager2) = attachViewPager2(viewPager, false)

  /**
   * Moves the observer from the old adapter to the current pager's adapter, which may be null;
   * with no pager at all, the strips are left untouched.
   */
  fun bindAdapter() {
    val viewPager = viewPager
    if (viewPager != null) {
      adapter?.unregisterDataSetObserver(pagerAdapterObserver)
      adapter = viewPager.adapter?.apply {
        registerDataSetObserver(pagerAdapterObserver)
      }
    } else {
      val viewPager2 = viewPager2
      if (viewPager2 != null) {
        adapter2?.unregisterAdapterDataObserver(recyclerAdapterObserver)
        adapter2 = viewPager2.adapter?.apply {
          registerAdapterDataObserver(recyclerAdapterObserver)
        }
      } else {
        return
      }
    }
    refreshStrips()
  }

  fun getViewPager() = viewPager

  fun getViewPager2() = viewPager2

  private val hasViewPager
    get() = viewPager != null || viewPager2 != null

  fun refreshStrips() {
    val pagerSize = nbStrips
    when {
      pagerSize == strips.size -> {
      } // nothing to do but see end of method
      strips.size > pagerSize -> {
        // Remove last strip and split if any
        for (i in strips.size - 1 downTo pagerSize) {
          val (strip, split) = strips.removeAt(i)
          removeView(strip)
          if (split != null) {
            removeView(split)
          }
        }
        // Remove split on last item
        if (pagerSize > 0) {
          strips.last().second?.run {
            removeView(this)
          }
        }
      }
      else -> {
        // Add split on previous last item
        (strips.lastOrNull()?.first)?.run {
          val indexOf = indexOfChild(this)
          addView(Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(drawableSpace, drawableSpace)
          }, indexOf + 1)
          strips[strips.lastIndex] = Pair(this, getChildAt(indexOf + 1))
        }
        // Add new strips
        for (i in strips.size until pagerSize) {
          val strip = ImageView(context).apply {
            // Each strip gets its own mutated copy of the drawable, so its activated state does
            // not affect other drawables sharing the same constant state.
            val newDrawable = pagerDrawable?.constantState?.newDrawable(resources, context.theme)?.mutate()
            setImageDrawable(newDrawable)
            layoutParams = LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
              gravity = Gravity.CENTER_VERTICAL
            }
          }
          // For example, growing from 0 to 3 gives Spaces after strips 0 and 1 but none after
          // strip 2.
          val split: View? = if (i < pagerSize - 1) {
            Space(context).apply {
              layoutParams = LinearLayout.LayoutParams(drawableSpace, drawableSpace)
            }
          } else null
          addView(strip)
          if (split != null) {
            addView(split)
          }
          strips.add(Pair(strip, split))
        }
      }
    }
    // This runs for all three branches, so even an unchanged count re-syncs the active strip; with
    // no pager, -1 activates none.
    setActiveStrip(
      if (isInEditMode) 0 else {
        viewPager?.currentItem ?: viewPager2?.currentItem ?: -1
      }
    )
  }

  fun setActiveStrip(index: Int) {
    // A strip adapter may map the page position to another strip
    val position = ((adapter ?: adapter2) as? StripAdapter)?.stripPosition(index) ?: index
    // For example, if a StripAdapter maps page 7 to 2, only the third strip is activated; a
    // position out of range activates none.
    strips.forEachIndexed { i, it -> it.first.isActivated = i == position }
  }

  /**
   * Open so that subclasses can change the count; a StripAdapter's count wins over the adapter's
   * page count, and with no adapter the count is 0.
   */
  open val nbStrips: Int
    get() = when {
      isInEditMode -> 3
      else -> ((adapter ?: adapter2) as? StripAdapter)?.stripCount()
        ?: when (val current = adapter ?: adapter2) {
          is PagerAdapter -> current.count
          is RecyclerView.Adapter<*> -> current.itemCount
          else -> 0
        }
    }
}

/** An adapter that shows fewer strips than pages: the strip of a page, and the number of strips. */
interface StripAdapter {
  fun stripPosition(index: Int): Int
  fun stripCount(): Int
}

/** Refreshes the strips when the pages of a ViewPager2 change. */
private class RecyclerAdapterObserver(private val strip: EasyPagerStrip) : RecyclerView.AdapterDataObserver() {
  override fun onChanged() = strip.refreshStrips()
  override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = strip.refreshStrips()
  override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = strip.refreshStrips()
}

/** Refreshes the strips when the pages of a ViewPager change. */
private class PagerAdapterObserver(private val strip: EasyPagerStrip) : DataSetObserver() {
  override fun onChanged() = strip.refreshStrips()
  override fun onInvalidated() = strip.refreshStrips()
}

/** Activates the strip of the ViewPager2's selected page. */
private class ViewPager2PageCallback(private val strip: EasyPagerStrip) : ViewPager2.OnPageChangeCallback() {
  override fun onPageSelected(position: Int) = strip.setActiveStrip(position)
}

/** Activates the strip of the ViewPager's selected page. */
private class ViewPagerPageListener(private val strip: EasyPagerStrip) : ViewPager.SimpleOnPageChangeListener() {
  override fun onPageSelected(position: Int) = strip.setActiveStrip(position)
}
