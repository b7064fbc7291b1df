/*
 * Shows filter sections as a vertical list in which each section is a header row, holding a title
 * and an expand toggle, followed by the section's choice check boxes. setSections builds the rows
 * from a multimap of SectionTitle to FilterItem and fills three per-section view lists plus
 * choiceBoxes, all indexed by section. refreshSections then applies sectionExpanded to choice
 * visibility, section margins, toggle state and bottom padding. Expanded flags and the section
 * count survive through SavedState, and after a restore the lists are rebuilt from the child
 * views' ids. The lists, choiceBoxes and sectionCount must stay in step, because refreshSections
 * indexes all of them up to sectionCount.
 */
package com.gardenor.food.search.advanced.filter

import android.animation.LayoutTransition
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.util.collections.RequestTracker
import com.enki.Enki750g.R
import com.google.common.collect.ListMultimap
import app.binding.CheckBoxBinding
import app.binding.CheckboxRowBinding
import app.filter.FilterItemToggleListener
import app.filter.FilterToggleListener
import app.util3.AppUtils

class FiltersView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    
    var onItemCheckedChanged: OnItemCheckedChangedListener? = null

    private val layoutInflater = LayoutInflater.from(context)
    private var sectionCount = 0
    /**
     * Holds the expanded flag for each section index. Indices never set read as false, so sections
     * start collapsed; a restore replaces the whole array.
     */
    var sectionExpanded = SparseBooleanArray()
    private val sectionViews = ArrayList<View>()
    private val sectionTitles = ArrayList<View>()
    private val sectionToggles = ArrayList<View>()
    /**
     * Choice rows are grouped by section index: choiceBoxes[i] is the group for section i, and
     * lists holds all the groups.
     */
    val choiceBoxes = RequestTracker<CheckBox>()
    /** Set while the boxes are changed by code, so that the changes are not taken as choices. */
    var initialized = false

    /**
     * These spacing values are fixed once in init, from styled attributes and dimension resources.
     */
    private val collapsedBottomPadding: Int
    private val sectionTopMargin: Int
    private val firstChoiceTopMargin: Int
    private val choiceTopMargin: Int
    private val expandedBottomPadding: Int
    private val expandedSectionTopMargin: Int

    /**
     * States of other types go to super unchanged. A SavedState restores the expanded flags and
     * the section count, which dispatchRestoreInstanceState then uses.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is FiltersView.SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        sectionExpanded = state.checkedStates
        sectionCount = state.sectionCount
    }

    // Rebuilds the section, title, toggle and choice lists from the restored child views.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // The super call restores this view's own state, through onRestoreInstanceState, and its
        // children's state before the lists are rebuilt. This order makes sectionExpanded current
        // by the time refreshSections runs.
        super.dispatchRestoreInstanceState(container)

        sectionViews.clear()
        sectionTitles.clear()
        sectionToggles.clear()
        choiceBoxes.lists.clear()

        // Starts at -1 so that the first section header moves it to 0; each choice attaches to the
        // latest header seen before it.
        var sectionIndex = -1
        for (childView in children) {
            when {
                childView.id == R.id.section && childView is ViewGroup -> {
                    sectionViews.add(childView)
                    sectionTitles.add(childView.findViewById<View>(R.id.title)!!)
                    sectionToggles.add(childView.findViewById<View>(R.id.expanded)!!)
                    sectionIndex++
                }
                childView.id == R.id.choice && childView is CheckBox -> {
                    choiceBoxes[sectionIndex].add(childView)
                }
            }
        }
        // The count is the index of the last header plus one, so with no headers it is 0.
        sectionCount = sectionIndex + 1
        refreshSections()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        val ss = FiltersView.SavedState(superState)
        ss.checkedStates = sectionExpanded
        ss.sectionCount = sectionCount
        return ss
    }

    /**
     * Replaces all child views with one header row per multimap key, each followed by its items'
     * choice rows in the map's order, after resetting the tracking lists.
     */
    fun setSections(sections: ListMultimap<SectionTitle, FilterItem>) {
        sectionCount = sections.keySet().size
        sectionViews.clear()
        sectionTitles.clear()
        sectionToggles.clear()
        choiceBoxes.lists.clear()

        removeAllViews()
        var sectionIndex = 0
        for ((sectionTitle, items) in sections.asMap()) {
            val binding = CheckboxRowBinding.bind(layoutInflater.inflate(R.layout.item_filter_section, this, false))
            val sectionView = binding.root
            val sectionParams = sectionView.layoutParams as ViewGroup.MarginLayoutParams
            // This margin is provisional; refreshSections recomputes it from the previous
            // section's expanded flag.
            sectionParams.topMargin = if (sectionIndex == 0) 0 else sectionTopMargin
            sectionView.layoutParams = sectionParams

            // The header's check box acts as the expand toggle, and its listener is tied to this
            // view and to the section title.
            val listener = FilterToggleListener(this@FiltersView, sectionTitle)
            binding.checkBox.setOnCheckedChangeListener(listener)

            binding.titleView.run {
                when (val name = sectionTitle.name) {
                    is FilterName.IdFilterName -> setText(name.resId)
                    is FilterName.TextFilterName -> text = name.text
                }
            }

            sectionViews.add(sectionView)
            sectionTitles.add(binding.titleView)
            sectionToggles.add(binding.checkBox)
            addView(sectionView)

            items.forEachIndexed { itemIndex, item ->
                val altBinding = CheckBoxBinding.bind(layoutInflater.inflate(R.layout.item_filter_choice, this, false))
                altBinding.root.apply {
                    // Choice rows start hidden, and refreshSections shows them only for expanded
                    // sections.
                    visibility = View.GONE
                    val choiceParams = layoutParams as ViewGroup.MarginLayoutParams
                    // The first choice under a header gets firstChoiceTopMargin, and later choices
                    // get choiceTopMargin.
                    choiceParams.topMargin = if (itemIndex == 0) firstChoiceTopMargin else choiceTopMargin
                    layoutParams = choiceParams
                }

                val altView = altBinding.root.apply { visibility = View.GONE }
                choiceBoxes[sectionIndex].add(altView)
                val choiceBox = altBinding.checkBox
                when (val name = item.name) {
                    is FilterName.IdFilterName -> choiceBox.setText(name.resId)
                    is FilterName.TextFilterName -> choiceBox.text = name.text
                }
                // The initial state is set before the listener is attached, so building the rows
                // reports no choices. The section title is activated when any of its items starts
                // checked.
                choiceBox.isChecked = item.isInitiallyChecked
                if (item.isInitiallyChecked) (sectionTitles[sectionIndex] as TextView).isActivated = true
                choiceBox.setOnCheckedChangeListener(FilterItemToggleListener(this@FiltersView, item))
                addView(altView)
            }

            sectionIndex++
        }

        // Update the section toggle appearances.
        refreshSections()
    }

    // refreshes the section state AND the layout
    fun refreshSections() {
        // For each section, choice visibility and toggle state follow sectionExpanded[i]. The top
        // margin depends on the section above: e.g. with three sections and only section 0
        // expanded, section 0 gets 0, section 1 gets expandedSectionTopMargin and section 2 gets
        // sectionTopMargin.
        for (i in 0 until sectionCount) {
            val expanded = sectionExpanded[i]
            for (choiceBox in choiceBoxes[i]) {
                choiceBox.visibility = if (expanded) View.VISIBLE else View.GONE
            }
            val sectionView = sectionViews[i]
            val sectionParams = sectionView.layoutParams as ViewGroup.MarginLayoutParams
            sectionParams.topMargin = when {
                i == 0 -> 0
                sectionExpanded[i - 1] -> expandedSectionTopMargin
                else -> sectionTopMargin
            }
            sectionView.layoutParams = sectionParams
            val toggle = sectionToggles[i] as CheckBox
            // Setting isChecked calls the toggle's change listener only when the state actually
            // differs. The content description names the action that a tap would take.
            toggle.isChecked = expanded
            toggle.contentDescription = toggle.context.getString(
                    if (expanded) R.string.search_filter_collapse_action_description
                    else R.string.search_filter_expand_action_description
            )
        }
        // Bottom padding follows the last section. With sectionCount 0 the lookup at -1 reads
        // false, so the collapsed padding is used.
        val bottomPadding = if (sectionExpanded[sectionCount - 1]) expandedBottomPadding else collapsedBottomPadding
        setPaddingRelative(paddingStart, paddingTop, paddingEnd, bottomPadding)
    }

    // A section title is activated when any of its choices is checked.
    @Synchronized
    fun updateTitleActivation() {
        for (i in 0 until sectionCount) {
            val title = sectionTitles[i] as TextView
            // any over a section with no choices gives false, which leaves that title not
            // activated.
            title.isActivated = choiceBoxes[i].any { it.isChecked }
        }
    }

    interface OnItemCheckedChangedListener

    /**
     * The parcel layout is sectionCount followed by the expanded flags. Both reading constructors
     * use the same order that writeToParcel writes.
     */
    class SavedState : BaseSavedState {

        var checkedStates = SparseBooleanArray()
        var sectionCount = 0

        constructor(superState: Parcelable?) : super(superState)

        @TargetApi(24)
        constructor(input: Parcel, loader: ClassLoader?) : super(input, loader) {
            sectionCount = input.readInt()
            // A null array from the parcel becomes an empty one, so every section then reads as
            // collapsed.
            checkedStates = input.readSparseBooleanArray() ?: SparseBooleanArray()
        }

        constructor(input: Parcel) : super(input) {
            sectionCount = input.readInt()
            checkedStates = input.readSparseBooleanArray() ?: SparseBooleanArray()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(sectionCount)
            out.writeSparseBooleanArray(checkedStates)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<FiltersView.SavedState> = object : Parcelable.ClassLoaderCreator<FiltersView.SavedState> {
                // On API 24 and later the class loader is passed through to BaseSavedState; older
                // versions use the constructor without a loader.
                override fun createFromParcel(input: Parcel, classLoader: ClassLoader?): FiltersView.SavedState = if (Build.VERSION.SDK_INT >= 24) {
                    FiltersView.SavedState(input, classLoader)
                } else {
                    FiltersView.SavedState(input)
                }

                override fun createFromParcel(input: Parcel) = FiltersView.SavedState(input)

                override fun newArray(size: Int): Array<FiltersView.SavedState?> = arrayOfNulls(size)
            }
        }
    }

    companion object {}

    init {
        orientation = VERTICAL
        layoutTransition = LayoutTransition()
        // Attributes are read by index 0 to 2 of AppUtils.choicePaddingAttrs, and an unset
        // attribute gives 0.
        val attributes = context.obtainStyledAttributes(attrs, AppUtils.choicePaddingAttrs, 0, 0)
        val collapsedTopPadding = attributes.getDimensionPixelOffset(2, 0)
        val firstTopPadding = attributes.getDimensionPixelOffset(1, 0)
        val expandedTopPadding = attributes.getDimensionPixelOffset(0, 0)
        attributes.recycle()

        val touchPadding = resources.getDimensionPixelOffset(R.dimen.default_touch_padding)
        // Each value subtracts touch or button padding and is clamped at 0. E.g.
        // collapsedTopPadding 24, touchPadding 8 and buttonPadding 4 give collapsedBottomPadding
        // 16, sectionTopMargin 8, firstChoiceTopMargin 12 and expandedBottomPadding 20. A
        // collapsedTopPadding of 6 would give sectionTopMargin 0 instead of -10.
        collapsedBottomPadding = (collapsedTopPadding - touchPadding).coerceAtLeast(0)
        sectionTopMargin = (collapsedTopPadding - 2 * touchPadding).coerceAtLeast(0)
        val buttonPadding = resources.getDimensionPixelOffset(R.dimen.checkbox_button_padding)
        firstChoiceTopMargin = (collapsedTopPadding - touchPadding - buttonPadding).coerceAtLeast(0)
        choiceTopMargin = (firstTopPadding - 2 * buttonPadding).coerceAtLeast(0)
        expandedBottomPadding = (collapsedTopPadding - buttonPadding).coerceAtLeast(0)
        expandedSectionTopMargin = (expandedTopPadding - buttonPadding - touchPadding).coerceAtLeast(0)

        // Top and bottom padding both start at the collapsed value, and refreshSections later
        // changes only the bottom.
        setPaddingRelative(
                paddingStart,
                collapsedBottomPadding,
                paddingEnd,
                collapsedBottomPadding)
    }
}
