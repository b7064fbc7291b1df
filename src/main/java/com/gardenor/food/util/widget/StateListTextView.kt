/*
 * A text view that switches its typeface to match its drawable state, like a color state list but
 * for fonts. During construction it reads an XML resource named by its styled attribute, turning
 * each "item" element into a typeface resource id plus a state spec. It hands all the typeface ids
 * to loadFontsAsync, and only that callback fills stateTypefaces and applies the first typeface.
 * After that, drawableStateChanged re-selects the typeface on every state change, and
 * lastStateIndex skips setTypeface when the chosen entry is unchanged.
 */
package com.gardenor.food.util.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.StateSet
import app.shared.core.util.loadFontsAsync
import app.shared.core.util.sparseIntArrayOf
import com.enki.Enki750g.R
import com.google.android.material.textview.MaterialTextView
import org.xmlpull.v1.XmlPullParser
import java.util.Arrays

class StateListTextView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = android.R.attr.textViewStyle
) : MaterialTextView(context, attrs, defStyleAttr, 0) {

	private var lastStateIndex = -1
	private val stateTypefaces = TypefaceStates()

	init {

		val ta = context.obtainStyledAttributes(attrs, R.styleable.StateListTextView, defStyleAttr, 0)
		val id = ta.getResourceId(0, 0)
		if (id != 0) {
			val parser = ta.resources.getXml(id)
			val states = arrayListOf<State>()
			var type = -1
			do {
				// type starts at -1, so the first pass only advances the parser; each later pass
				// looks at the event returned by next().
				if (type == XmlPullParser.START_TAG && parser.name == "item") {
					val tf = this.context.obtainStyledAttributes(parser, R.styleable.StateListTextView_TypefaceState, 0, 0)
					val tfid = tf.getResourceId(0, 0)
					val attributeCount = parser.attributeCount
					val stateSpecs = IntArray(attributeCount)
					var count = 0
					for (index in 0 until attributeCount) {
						val stateAttrRes = parser.getAttributeNameResource(index)
						// The stateTypeface attribute names the font itself, not a state, so it is
						// left out of the spec.
						if (stateAttrRes != 0 && stateAttrRes != R.attr.stateTypeface) {
							var state = stateAttrMap.get(stateAttrRes)
							// A zero here means the attribute is not in stateAttrMap, so it does
							// not count as a state.
							if (state != 0) {
								// A "false" attribute value means the state must not be set
								if (!parser.getAttributeBooleanValue(index, false)) {
									// For example, typeface_state_pressed="false" stores
									// -state_pressed, which StateSet treats as a state that must
									// be absent.
									state = -state
								}
								stateSpecs[count++] = state
							}
						}
					}
					// Cuts the spec to the count entries actually filled, dropping the unused tail
					// of the array.
					val stateSet = StateSet.trimStateSet(stateSpecs, count)
					states.add(State(tfid, stateSet))
					tf.recycle()
				}
				type = parser.next()
			} while (type != XmlPullParser.END_DOCUMENT)
			parser.close()

			// Apply the typefaces once all fonts have been loaded
			loadFontsAsync(this.context, states.map { it.typefaceResId }.toIntArray(), arrayListOf()) { typefaces ->
				stateTypefaces.typefaces = typefaces.toTypedArray<Typeface?>()
				stateTypefaces.stateSets = states.map { it.states }.toTypedArray()
				stateTypefaces.stateCount = states.size
				// Until this callback runs, stateCount is 0, so every lookup finds no match and
				// the view keeps its normal typeface.
				updateTypeface(drawableState)
			}
		}
		ta.recycle()
	}

	data class State(val typefaceResId: Int, val states: IntArray) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false

			other as State

			if (typefaceResId != other.typefaceResId) return false
			if (!Arrays.equals(states, other.states)) return false

			return true
		}

		override fun hashCode(): Int {
			var result = typefaceResId
			result = 31 * result + Arrays.hashCode(states)
			return result
		}
	}

	private class TypefaceStates {

		var typefaces = arrayOfNulls<Typeface>(0)
		var stateSets = arrayOf<IntArray>()
		var stateCount = 0

		/**
		 * Returns the first matching item in XML order, so earlier items win, as in a selector.
		 */
		fun findMatchingStateIndex(stateSet: IntArray): Int {
			val sets = stateSets
			val count = stateCount
			var i = 0
			while (i < count) {
				if (StateSet.stateSetMatches(sets[i], stateSet)) return i
				i++
			}
			return -1
		}
	}

	private fun updateTypeface(stateSet: IntArray) {
		var index = stateTypefaces.findMatchingStateIndex(stateSet)

		// If no spec matches, it tries again with StateSet.WILD_CARD as the state set.
		if (index < 0) {
			index = stateTypefaces.findMatchingStateIndex(StateSet.WILD_CARD)
		}

		// Before the fonts load, the index is -1, which equals the initial lastStateIndex, so
		// nothing is set.
		if (index == lastStateIndex) {
			return
		}

		val typeface = stateTypefaces.typefaces.getOrNull(index)
		// getOrNull gives null for -1. Storing -1 for a null typeface makes the next unmatched
		// state return early.
		lastStateIndex = if (typeface == null) -1 else index
		setTypeface(typeface)
	}

	override fun drawableStateChanged() {
		super.drawableStateChanged()
		updateTypeface(drawableState)
	}

	companion object {

		private val stateAttrMap = sparseIntArrayOf(
			R.attr.typeface_state_pressed to android.R.attr.state_pressed,
			R.attr.typeface_state_focused to android.R.attr.state_focused,
			R.attr.typeface_state_selected to android.R.attr.state_selected,
			R.attr.typeface_state_enabled to android.R.attr.state_enabled,
			R.attr.typeface_state_activated to android.R.attr.state_activated
		)
	}
}
