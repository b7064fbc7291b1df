/*
 * Builds a numbered row of timeline steps inside a ConstraintLayout Flow and lays a separate end
 * marker over one extra, invisible step. The count, the selected step and the Flow gaps come from
 * style attributes. The gaps are stored before the constructor calls setupIndicators, and later
 * calls rely on them too. Each call clears all children and rebuilds them in order: flow helper,
 * indicators, then the marker, whose constraints are applied last because they reference the
 * invisible step's generated id.
 */
package com.gardenor.food.design.timeline

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.enki.Enki750g.R
import app.binding.TimelineIndicatorBinding
import app.binding.TimelineIndicatorFlowBinding
import app.binding.TimelineLastIndicatorBinding

class TimelineIndicatorsView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.timelineIndicatorsViewStyle,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        inflater = LayoutInflater.from(context)
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.Grid,
            defStyleAttr,
            defStyleRes
        )

        // Both default to 0, so without attributes nothing is built.
        val numberOfIndicators = styledAttributes.getInt(R.styleable.Grid_indicatorCount, 0)
        val selectedIndex = styledAttributes.getInt(R.styleable.Grid_indicatorSelected, 0)

        horizontalGap = styledAttributes.getDimensionPixelOffset(R.styleable.Grid_indicatorHorizontalGap, 0)
        verticalGap = styledAttributes.getDimensionPixelOffset(R.styleable.Grid_indicatorVerticalGap, 0)

        styledAttributes.recycle()

        setupIndicators(numberOfIndicators, selectedIndex)

    }

    private val inflater: LayoutInflater

    private val horizontalGap: Int
    private val verticalGap: Int

    @SuppressLint("SetTextI18n")
    fun setupIndicators(numberOfIndicators: Int, selectedIndex: Int) {
        // Clearing first lets the method be called again without duplicating views.
        removeAllViews()
        if (numberOfIndicators == 0) return

        val flowView = inflater.inflate(R.layout.timeline_indicator_flow, this, false).also(::addView)

        val flow = TimelineIndicatorFlowBinding.bind(flowView).flow
        flow.setHorizontalGap(horizontalGap)
        flow.setVerticalGap(verticalGap)

        // Set inside the loop to the generated id of the invisible step, which the marker's
        // constraints use below.
        var lastId = 0

        // One extra, invisible indicator is added to anchor the last indicator view
        for (i in 0..numberOfIndicators) {
            // The range is inclusive, so a count of 3 with selectedIndex 1 yields labels 1 to 4:
            // label 2 is expanded, labels 1 and 2 are activated, and label 4 is the transparent
            // anchor.
            val indicatorView =
                TimelineIndicatorBinding.bind(inflater.inflate(R.layout.timeline_indicator, this, false)).rootView
                    .apply {
                        // Flow refers to its members by id, so each view needs a unique one before
                        // flow.addView.
                        id = View.generateViewId()
                        if(i == numberOfIndicators) {
                            lastId = id
                            alpha = 0f
                        }
                        expanded = i == selectedIndex
                        isActivated = i <= selectedIndex
                        text = (i + 1).toString()
                    }
                    .also(::addView)

            // Each view is a child of this layout and also referenced by the Flow, which places
            // the views in loop order with the stored gaps.
            flow.addView(indicatorView)
        }

        val lastIndicatorView = inflater.inflate(R.layout.last_timeline_indicator, this, false).also(::addView)
        TimelineLastIndicatorBinding.bind(lastIndicatorView)

        // The Flow spans the parent on all four edges, and the marker is pinned to all four edges
        // of the invisible step, so it is centred over that slot.
        ConstraintSet().apply {
            connect(R.id.indicators_flow, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(R.id.indicators_flow, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(R.id.indicators_flow, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.indicators_flow, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            connect(R.id.last_indicator, ConstraintSet.START, lastId, ConstraintSet.START)
            connect(R.id.last_indicator, ConstraintSet.END, lastId, ConstraintSet.END)
            connect(R.id.last_indicator, ConstraintSet.TOP, lastId, ConstraintSet.TOP)
            connect(R.id.last_indicator, ConstraintSet.BOTTOM, lastId, ConstraintSet.BOTTOM)
        }.applyTo(this)
    }
}
