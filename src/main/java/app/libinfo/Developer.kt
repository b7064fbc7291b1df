/*
 * Holds one library developer's name and optional organisation link.
 */
package app.libinfo

data class Developer(val name: String?, val organisationUrl: String?)
