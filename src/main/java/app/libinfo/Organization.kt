/*
 * Names the organization behind a library, with an optional URL.
 */
package app.libinfo

data class Organization(val name: String, val url: String?)
