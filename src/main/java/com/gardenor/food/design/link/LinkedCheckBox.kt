/*
 * A MaterialCheckBox whose label carries link text, with all link work delegated to LinkHelper.
 * Links are read from XML attributes at construction, are kept through instance state with
 * LinkHelper.SavedState, and become clickable once setOnLinkClicked supplies a listener.
 */
package com.gardenor.food.design.link

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.enki.Enki750g.R
import com.google.android.material.checkbox.MaterialCheckBox
import app.ui.link.LinkClickListener

class LinkedCheckBox(context: Context, attrs: AttributeSet?) : MaterialCheckBox(context, attrs, R.attr.checkboxStyle) {

	/**
	 * defaultMovementMethod is the method the view returns to when the link listener is cleared.
	 */
	private val linkHelper = LinkHelper(this, defaultMovementMethod)

	init {
		linkHelper.applyAttributes(attrs, R.attr.checkboxStyle, 0)
	}

	override fun onRestoreInstanceState(state: Parcelable?) {
		// State not saved by this class goes straight to the superclass.
		if (state !is LinkHelper.SavedState) {
			super.onRestoreInstanceState(state)
			return
		}

		// The super state is restored first, so the links are then applied to whatever text it
		// restores.
		super.onRestoreInstanceState(state.superState)
		linkHelper.links = state.links
		linkHelper.applyLinks()
	}

	override fun onSaveInstanceState(): Parcelable? = LinkHelper.SavedState(super.onSaveInstanceState()).apply { links = linkHelper.links }
	fun setOnLinkClicked(listener: LinkClickListener?) = linkHelper.setListener(listener)

}
