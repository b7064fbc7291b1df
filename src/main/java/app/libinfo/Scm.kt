/*
 * Holds a library's source control connections and URL, all optional.
 */
package app.libinfo

data class Scm(val connection: String?, val developerConnection: String?, val url: String?)
