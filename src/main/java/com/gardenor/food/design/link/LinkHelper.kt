/*
 * Keeps a map from link id to link text for a TextView and places a LinkSpan on each link's text
 * through StringUtils.applySpanToFirst. It re-marks the text whenever the content changes. Links
 * come either from a single string attribute or from an XML resource of link elements. applyLinks
 * strips every LinkSpan and lays them down again, reusing old span objects by id. setListener
 * switches the spans between inert IdLinkSpan markers and clickable ListenerLinkSpan ones, and
 * installs LinkMovementMethod so clicks reach them. All span edits happen under one lock, and
 * SavedState carries the id-to-text map through instance state.
 */
package com.gardenor.food.design.link

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.enki.Enki750g.R
import com.gardenor.food.util.StringUtils
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import app.ui.link.LinkClickListener
import org.xmlpull.v1.XmlPullParser

class LinkHelper(private val textView: TextView, private val movementMethod: MovementMethod?) {

	/**
	 * Assigning this map does not update the spans by itself; the views shown here call applyLinks
	 * right after assigning it.
	 */
	var links = SparseArray<String>()
	private var listener: LinkClickListener? = null
	private val lock = Any()

	init {
		// Links are re-applied only when the content really differs. The setText inside applyLinks
		// yields equal content, so it does not start another round.
		textView.addTextChangedListener(object : TextWatcher {
			private var previousText: String? = null

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				previousText = s?.toString()
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				if (previousText != s?.toString()) {
					applyLinks()
				}
				// Cleared so that an afterTextChanged arriving without a matching
				// beforeTextChanged compares against null.
				previousText = null
			}
		})
	}

	fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
		val context = textView.context
		val array = context.obtainStyledAttributes(attrs, R.styleable.LinkedText, defStyleAttr, defStyleRes)
		// The single link attribute wins; the links resource is read only when link is absent.
		if (array.hasValue(R.styleable.LinkedText_link)) {
			val text = array.getStringOrThrow(R.styleable.LinkedText_link)
			// Nothing happens if the stored single link already has this text. Otherwise only
			// single_link spans are removed, and other link spans stay in place. Empty text is
			// stored but gets no span.
			if (links[R.id.single_link] != text) {
				links.put(R.id.single_link, text)
				synchronized(lock) {
					val sb = textView.text as? Spannable
					if (sb != null) {
						val spans = sb.getSpans(0, sb.length, LinkSpan::class.java)
						spans.forEach {
							if (it.linkId == R.id.single_link) {
								sb.removeSpan(it)
							}
						}
					}
					if (text.isNotEmpty()) {
						val listener = listener
						// Plain text is wrapped in a SpannableString and set back on the view so
						// the span is kept.
						val spannable = (textView.text as? Spannable ?: SpannableString.valueOf(textView.text))
						val linkSpan = if (listener == null) {
							LinkSpan.IdLinkSpan(linkId = R.id.single_link)
						} else {
							LinkSpan.ListenerLinkSpan(listener, R.id.single_link)
						}
						StringUtils.applySpanToFirst(spannable, text, linkSpan)
						textView.text = spannable
					}
				}
			}
		} else if (array.hasValue(R.styleable.LinkedText_links)) {
			val spans = SparseArray<String>()
			val resources = textView.context.resources
			// Each <link> start tag adds its linkId and linkText to a fresh map. A missing
			// attribute throws from the OrThrow getters, and a duplicate id keeps the last text.
			val xmlParser = resources.getXml(array.getResourceIdOrThrow(R.styleable.LinkedText_links))
			var event = xmlParser.next()
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && xmlParser.name == "link") {
					val linkArray = resources.obtainAttributes(xmlParser, R.styleable.Link)
					val id = linkArray.getResourceIdOrThrow(R.styleable.Link_linkId)
					val text = linkArray.getStringOrThrow(R.styleable.Link_linkText)
					spans.put(id, text)
					linkArray.recycle()
				}
				event = xmlParser.next()
			}
			xmlParser.close()
			links = spans
			applyLinks()
		}
		array.recycle()
	}

	fun setListener(listener: LinkClickListener?) {
		synchronized(lock) {
			// Clearing the listener restores the movement method given at construction; any
			// non-null listener uses LinkMovementMethod.
			if (listener != this.listener) {
				val oldLinkClickListener = this.listener
				this.listener = listener
				textView.movementMethod = when (listener) {
					null -> movementMethod
					else -> LinkMovementMethod.getInstance()
				}
				val buffer = textView.text as? Spannable
				if (buffer != null) {
					if (listener == null) {
						val spans = buffer.getSpans(0, buffer.length, LinkSpan.ListenerLinkSpan::class.java)
						spans.forEach {
							// Start, end and flags are read while the old span is still attached,
							// so it is removed only after its replacement is set.
							buffer.setSpan(LinkSpan.IdLinkSpan(it.linkId), buffer.getSpanStart(it), buffer.getSpanEnd(it), buffer.getSpanFlags(it))
							buffer.removeSpan(it)
						}
					} else if (oldLinkClickListener == null) {
						val spans = buffer.getSpans(0, buffer.length, LinkSpan.IdLinkSpan::class.java)
						spans.forEach {
							buffer.setSpan(LinkSpan.ListenerLinkSpan(listener, it.linkId), buffer.getSpanStart(it), buffer.getSpanEnd(it), buffer.getSpanFlags(it))
							buffer.removeSpan(it)
						}
					} else {
						val spans = buffer.getSpans(0, buffer.length, LinkSpan.ListenerLinkSpan::class.java)
						spans.forEach {
							// Moving from one listener to another retargets the existing spans in
							// place instead of replacing them.
							it.listener = listener
						}
					}
				}
			}
		}
	}

	fun applyLinks() {
		synchronized(lock) {
			val buffer = textView.text as? Spannable
			// All LinkSpans are removed before the empty check, so an emptied map clears the links
			// from the text. The removed spans are indexed by id so they can be reused.
			val oldLinkSpans = when (buffer) {
				null -> null
				else -> {
					val spans = buffer.getSpans(0, buffer.length, LinkSpan::class.java)
					spans.forEach {
						buffer.removeSpan(it)
					}
					// If two spans share an id, the later one in the array wins.
					SparseArray<LinkSpan>(spans.size).apply { spans.forEach { put(it.linkId, it) } }
				}
			}
			if (links.size() == 0) {
				return
			}
			val listener = listener
			val spannable = (textView.text as? Spannable ?: SpannableString.valueOf(textView.text))
			for (i in 0 until links.size()) {
				val linkId = links.keyAt(i)
				val link = links.valueAt(i)
				// A reused span keeps its object and type. A new span matches the current
				// listener: IdLinkSpan when none is set, ListenerLinkSpan otherwise.
				val span = oldLinkSpans?.get(linkId) ?: when (listener) {
					null -> LinkSpan.IdLinkSpan(linkId = linkId)
					else -> LinkSpan.ListenerLinkSpan(listener, linkId)
				}
				StringUtils.applySpanToFirst(spannable, link, span)
			}
			textView.text = spannable
		}
	}

	/**
	 * IdLinkSpan only tags a range with an id and does nothing on click. ListenerLinkSpan is a
	 * ClickableSpan that reports its id, and its listener is mutable so setListener can retarget
	 * it.
	 */
	interface LinkSpan {
		val linkId: Int

		class IdLinkSpan(override val linkId: Int) : LinkSpan

		class ListenerLinkSpan(var listener: LinkClickListener, override val linkId: Int) : ClickableSpan(), LinkSpan {
			override fun onClick(widget: View) {
				listener.onLinkClicked(linkId)
			}
		}
	}

	class SavedState : View.BaseSavedState {
		var links: SparseArray<String> = SparseArray()

		/**
		 * Reads a count followed by that many id/string pairs; this must match the write order in
		 * writeToParcel exactly.
		 */
		private fun Parcel.readLinks(): SparseArray<String> {
			val size = readInt()
			return if (size == 0) {
				SparseArray(0)
			} else {
				SparseArray<String>(size).apply {
					repeat(size) {
						put(readInt(), readString())
					}
				}
			}
		}

		constructor(parcelable: Parcelable?) : super(parcelable)

		/**
		 * The class-loader constructor is only available from API 24 (Build.VERSION_CODES.N), so
		 * CREATOR checks the SDK level before calling it.
		 */
		@RequiresApi(Build.VERSION_CODES.N)
		constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
			this.links = source.readLinks()
		}

		constructor(source: Parcel) : super(source) {
			this.links = source.readLinks()
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			super.writeToParcel(out, flags)
			// The parcel layout is the entry count, then the key and the value of each entry in
			// index order.
			out.writeInt(links.size())
			for (i in 0 until links.size()) {
				val key = links.keyAt(i)
				val link = links.valueAt(i)
				out.writeInt(key)
				out.writeString(link)
			}
		}

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
				override fun createFromParcel(source: Parcel): SavedState {
					return SavedState(source)
				}

				override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
					return when {
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> SavedState(source, loader)
						else -> SavedState(source)
					}
				}

				override fun newArray(size: Int): Array<SavedState?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	companion object

}
