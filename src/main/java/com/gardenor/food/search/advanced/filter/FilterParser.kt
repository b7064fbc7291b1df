/*
 * Builds the list of filter sections once, at construction, by walking the filters XML resource
 * with a pull parser. Each top-level dynamic tag becomes a Dynamic section whose SearchKey comes
 * from the tag text. Each multiple tag becomes a Multiple section, and its flag and param children
 * are read by nested loops on the same parser. A wrapping parser records which section, filter
 * param and search param is being read, so error positions name a place in the filter structure.
 * The attribute set comes from that same parser, so styled attributes must be read while it still
 * stands on the start tag.
 */
package com.gardenor.food.search.advanced.filter

import android.content.Context
import android.util.AttributeSet
import android.util.Xml
import androidx.collection.ArraySet
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getStringOrThrow
import androidx.core.content.res.use
import com.enki.Enki750g.R
import com.gardenor.food.search.SearchKey
import com.gardenor.food.search.SearchParam
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.search.ResultKind
import app.filter.ValueTypeNames

class FilterParser(context: Context) {

	/**
	 * Filled during init in document order, with one entry per dynamic or multiple tag met by the
	 * top-level loop.
	 */
	val filters = mutableListOf<FilterSection>()

	init {
		val xml = context.resources.getXml(R.xml.filters)
		val xmlParser = DelegatingXmlParser(xml)
		try {
			// The resource parser itself serves as the attribute set
			val attrs = Xml.asAttributeSet(xml)
			// Counts dynamic and multiple sections together, so the third section overall gets
			// index 2 whatever its kind.
			var sectionIndex = 0
			var eventType = xmlParser.next()
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					when (xmlParser.name) {
						"dynamic" -> {
							xmlParser
								.apply {
									section = DelegatingXmlParser.SectionPosition(sectionIndex, 1)
									// Cleared so that a position left over from the previous
									// section does not appear in this section's error text.
									param = null
									searchParam = null
								}
								.let { parseDynamic(context, attrs, it) }
								.let(filters::add)
							sectionIndex++
						}

						"multiple" -> {
							xmlParser
								.apply {
									section = DelegatingXmlParser.SectionPosition(sectionIndex, 2)
									param = null
									searchParam = null
								}
								.let { parseMultiple(context, attrs, it) }
								.let(filters::add)
							sectionIndex++
						}
					}
				}
				eventType = xmlParser.next()
			}
		} catch (e: XmlPullParserException) {
			// Rethrown unchanged so it is not wrapped a second time by the next catch.
			throw e
		} catch (e: Exception) {
			// Wrapping with the wrapper parser lets the message include its structured position
			// description, not only the raw XML location.
			throw XmlPullParserException("Error while parsing filters", xmlParser, e)
		} finally {
			xml.close()
		}
	}

	/**
	 * Forwards every parser call to the delegate and overrides only the position description. The
	 * three position fields are set by the parsing code as it enters each element.
	 */
	private class DelegatingXmlParser(
		private val delegate: XmlPullParser
	) : XmlPullParser by delegate {

		var section: SectionPosition? = null
		var param: ParamPosition? = null
		var searchParam: SearchParamPosition? = null

		/**
		 * @param type 1 for a dynamic section, 2 for a multiple section
		 */
		class SectionPosition(
			val index: Int,
			val type: Int
		) {

			override fun equals(other: Any?): Boolean {
				when {
					this === other -> return true
				}
				return when {
					other !is SectionPosition -> false
					type != other.type -> false
					index != other.index -> false
					else -> true
				}
			}

			override fun hashCode(): Int {
				// Subtracting 1 maps type 1 to 0. For example, type 2 with index 3 gives 31 * 1 +
				// 3 = 34, which stays consistent with equals comparing type and index.
				var result = type - 1
				result = 31 * result + index
				return result
			}

			override fun toString(): String {
				return "Section(type=${if (type == 1) "DYNAMIC" else "MULTIPLE"}, index=$index)"
			}

		}

		/**
		 * @param type 1 for a flag, 2 for a param
		 */
		class ParamPosition(
			val index: Int,
			val type: Int
		) {

			override fun equals(other: Any?): Boolean {
				when {
					this === other -> return true
				}
				return when {
					other !is ParamPosition -> false
					type != other.type -> false
					index != other.index -> false
					else -> true
				}
			}

			override fun hashCode(): Int {
				var result = type - 1
				result = 31 * result + index
				return result
			}

			override fun toString(): String {
				return "FilterSearchParam(type=${ValueTypeNames.flagName(type)}, index=$index)"
			}

		}

		class SearchParamPosition(
			val index: Int,
			val type: ResultKind
		) {

			override fun equals(other: Any?): Boolean {
				when {
					this === other -> return true
				}
				return when {
					other !is SearchParamPosition -> false
					type != other.type -> false
					index != other.index -> false
					else -> true
				}
			}

			override fun hashCode(): Int {
				var result = type.hashCode()
				result = 31 * result + index
				return result
			}

			override fun toString(): String {
				return "SearchParam(type=$type, index=$index)"
			}

		}

		/**
		 * For example, multiple section 2, param 1 and unique search param 0 give "multiple
		 * section 2 / param filter param 1 / unique search param 0". With no section set, the
		 * delegate's own text is returned.
		 */
		override fun getPositionDescription(): String {
			val section = section
			if (section == null) {
				return delegate.positionDescription
			}
			return buildString {
				when (section.type - 1) {
					0 -> append("dynamic")
					1 -> append("multiple")
				}
				append(" section ").append(section.index)
				param?.let { param ->
					append(" / ")
					when (param.type - 1) {
						0 ->
							append("flag")

						1 ->
							append("param")
					}
					append(" filter param ").append(param.index)
				}
				searchParam?.let { searchParam ->
					append(" / ")
					when (searchParam.type) {
						ResultKind.UNIQUE ->
							append("unique")

						ResultKind.MULTIPLE ->
							append("multiple")

						ResultKind.FLAG ->
							append("flag")
					}
					append(" search param ").append(searchParam.index)
				}
			}
		}

	}

	private object SearchTypeResolver {

		fun resolve(
			value: String
		): SearchKey {
			// Locale.ROOT keeps uppercasing independent of the device locale. A name with no
			// SearchKey constant throws, and the init block wraps it with the position.
			return SearchKey.valueOf(value.uppercase(Locale.ROOT))
		}

	}

	private companion object {

		private fun parseDynamic(
			context: Context,
			attrs: AttributeSet,
			xmlParser: DelegatingXmlParser
		): FilterSection.Dynamic {
			// The title is optional here, since getString is used rather than getStringOrThrow. It
			// is read before next() moves the parser off the start tag.
			val title =
				context.obtainStyledAttributes(attrs, R.styleable.TitleOnly)
					.use { a -> a.getString(R.styleable.TitleOnly_filterTitle) }

			val key = run {
				// An empty dynamic tag yields END_TAG instead of TEXT. The check then throws, and
				// init wraps the error with the position.
				check(xmlParser.next() == XmlPullParser.TEXT) {
					"Dynamic value cannot be empty".toString()
				}
				SearchTypeResolver.resolve(xmlParser.text)
			}

			// The parser is left on the text event, and init's next() then steps over this tag's
			// end.
			return FilterSection.Dynamic(key, key.titleResId, title)
		}

		private fun parseMultiple(
			context: Context,
			attrs: AttributeSet,
			xmlParser: DelegatingXmlParser
		): FilterSection.Multiple {
			// Both are required.
			val (
				taggingValue,
				sectionTitle
			) =
				context.obtainStyledAttributes(attrs, R.styleable.TaggingValue)
					.use { a ->
						a.getStringOrThrow(R.styleable.TaggingValue_filterTaggingValue) to
							a.getStringOrThrow(R.styleable.TaggingValue_filterTitle)
					}
			val params = mutableListOf<FilterSearchParam>()

			var eventType = xmlParser.next()
			// Only this section's closing multiple tag ends the loop. A nested search-param
			// multiple is consumed entirely by its own inner loop, so its end tag never reaches
			// this check.
			while (eventType != XmlPullParser.END_TAG || xmlParser.name != "multiple") {
				if (eventType == XmlPullParser.START_TAG) {
					when (xmlParser.name) {
						"flag" -> {
							// The index counts flags and params together within this section only.
							xmlParser.param = DelegatingXmlParser.ParamPosition(params.size, 1)
							xmlParser.searchParam = null
							params += FilterSearchParam.Flag(
								run {
									check(xmlParser.next() == XmlPullParser.TEXT) {
										"Flag value cannot be empty".toString()
									}
									SearchTypeResolver.resolve(xmlParser.text)
								},
								null
							)
						}

						"param" -> {
							xmlParser.param =
								DelegatingXmlParser.ParamPosition(params.size, 2)
							xmlParser.searchParam = null

							// Param title
							val title = context
								.obtainStyledAttributes(attrs, R.styleable.Title)
								.use { it.getStringOrThrow(R.styleable.Title_filterTitle) }

							val filterParams = mutableListOf<SearchParam>()

							// Runs until this param's end tag. Search params are collected in
							// order, and their indices come from how many have been collected so
							// far.
							var paramEventType = xmlParser.next()
							while (paramEventType != XmlPullParser.END_TAG || xmlParser.name != "param") {
								if (paramEventType == XmlPullParser.START_TAG) {
									when (xmlParser.name) {
										"unique" -> {
											xmlParser.searchParam =
												DelegatingXmlParser.SearchParamPosition(
													filterParams.size,
													ResultKind.UNIQUE
												)

											// Attributes are read before next() is called for the
											// text, because afterwards the attribute set no longer
											// points at the unique tag.
											filterParams += context
												.obtainStyledAttributes(attrs, R.styleable.UniqueKey)
												.use { a -> SearchTypeResolver.resolve(a.getStringOrThrow(R.styleable.UniqueKey_filterSearchKey)) }
												.run {
													val title = run {
														check(xmlParser.next() == XmlPullParser.TEXT) {
															"Unique value cannot be empty".toString()
														}
														xmlParser.text
													}
													createUnique(title)
												}
										}

										"multiple" -> {
											xmlParser.searchParam =
												DelegatingXmlParser.SearchParamPosition(
													filterParams.size,
													ResultKind.MULTIPLE
												)

											filterParams +=
												context.obtainStyledAttributes(attrs, R.styleable.MultipleKey)
													.use { a -> SearchTypeResolver.resolve(a.getStringOrThrow(R.styleable.MultipleKey_filterSearchKey)) }
													.run {
														// A set, so repeated values collapse into one entry.
														val values = ArraySet<String>()

														// Text is kept only between value start and end
														// tags. Any other text inside the multiple element
														// is skipped.
														var isValue = false
														var multipleEventType = xmlParser.next()
														while (multipleEventType != XmlPullParser.END_TAG || xmlParser.name != "multiple") {
															if (multipleEventType == XmlPullParser.START_TAG && xmlParser.name == "value") {
																isValue = true
															} else if (multipleEventType == XmlPullParser.END_TAG && xmlParser.name == "value") {
																isValue = false
															} else if (multipleEventType == XmlPullParser.TEXT && isValue) {
																values += xmlParser.text
															}
															multipleEventType = xmlParser.next()
														}

														createMultiple(values)
													}
										}

										"flag" -> {
											xmlParser.searchParam =
												DelegatingXmlParser.SearchParamPosition(
													filterParams.size,
													ResultKind.FLAG
												)

											filterParams +=
												context.obtainStyledAttributes(attrs, R.styleable.FlagKey)
													.use { a ->
														val key =
															a.getStringOrThrow(R.styleable.FlagKey_filterSearchKey)
																.let(SearchTypeResolver::resolve)

														// The attribute is required, so a flag search param
														// without it throws. No text is read for this tag.
														val default =
															a.getBooleanOrThrow(R.styleable.FlagKey_filterFlagValue)

														key.createFlag(default)
													}
										}
									}
								}

								paramEventType = xmlParser.next()
							}

							// Built only after the param's end tag is reached, so it holds every
							// search param nested inside the param.
							params += FilterSearchParam.Param(title, filterParams)
						}
					}
				}
				eventType = xmlParser.next()
			}

			// The constructor takes the title before the tagging value, the reverse of the order
			// the pair was destructured in.
			return FilterSection.Multiple(sectionTitle, taggingValue, params)
		}

	}

}
