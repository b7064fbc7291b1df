/*
 * A MaterialTextView that delegates link marking to LinkHelper. Links come from XML attributes at
 * construction, survive instance state through LinkHelper.SavedState, and become clickable once
 * setOnLinkClicked supplies a listener.
 */
package com.gardenor.food.design.link

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import app.ui.link.LinkClickListener
import com.google.android.material.textview.MaterialTextView

class LinkedTextView(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs, android.R.attr.textViewStyle) {

	/**
	 * defaultMovementMethod is the method the view falls back to when the listener is set to null.
	 */
	private val linkHelper = LinkHelper(this, defaultMovementMethod)

	init {
		linkHelper.applyAttributes(attrs, android.R.attr.textViewStyle, 0)
	}

	override fun onRestoreInstanceState(state: Parcelable?) {
		// Any other state type is passed to the superclass untouched.
		if (state !is LinkHelper.SavedState) {
			super.onRestoreInstanceState(state)
			return
		}

		// The super state is restored before the links are re-applied, so the spans land on the
		// restored text.
		super.onRestoreInstanceState(state.superState)
		linkHelper.links = state.links
		linkHelper.applyLinks()
	}

	override fun onSaveInstanceState(): Parcelable? = LinkHelper.SavedState(super.onSaveInstanceState()).apply { links = linkHelper.links }
	fun setOnLinkClicked(listener: LinkClickListener?) = linkHelper.setListener(listener)

}
