/*
 * Pairs a funding platform name with its URL.
 */
package app.libinfo

data class Funding(val platform: String, val url: String)
