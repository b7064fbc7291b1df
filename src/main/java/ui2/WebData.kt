/*
 * Holds the HTML text and the base url used to load it.
 */
package ui2

internal data class WebData(val data: String, val baseUrl: String?)
