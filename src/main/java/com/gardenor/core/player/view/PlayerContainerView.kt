/*
 * FrameLayout that maps a playerMode attribute index to a mode name through the modes table; hide
 * and show toggle its visibility and that of a DragConstraintLayout parent.
 */
package com.gardenor.core.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import collection.toSparseArray
import com.enki.Enki750g.R
import com.gardenor.util.view.DragConstraintLayout

class PlayerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {


    val mode: String?

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PlayerContainerView, 0, 0)

        // The default -2 matches none of the keys in modes.
        mode = modes[typedArray.getInt(R.styleable.PlayerContainerView_playerMode, -2)]

        typedArray.recycle()
    }

    fun hide() {
        visibility = View.GONE
        // Hiding the draggable parent too keeps it from occupying layout space.
        if (parent is DragConstraintLayout) {
            (parent as DragConstraintLayout).visibility = View.GONE
        }
    }

    fun show() {
        visibility = View.VISIBLE
        if (parent is DragConstraintLayout) {
            (parent as DragConstraintLayout).visibility = View.VISIBLE
        }
    }



    private companion object {
        val modes = arrayOf(
            0 to "embed",
            1 to "pip",
            2 to "dedicated",
            -1 to "hidden"
        ).toSparseArray()
    }

}
