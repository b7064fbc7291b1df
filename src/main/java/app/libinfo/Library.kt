/*
 * Holds one library's metadata; because licenses are a set, License entries with the same hash are
 * stored once.
 */
package app.libinfo

data class Library(
    val uniqueId: String,
    val artifactVersion: String?,
    val name: String,
    val description: String?,
    val website: String?,
    val developers: List<Developer>,
    val organization: Organization?,
    val scm: Scm?,
    val licenses: Set<License>,
    val funding: Set<Funding>,
    val tag: String?,
)
