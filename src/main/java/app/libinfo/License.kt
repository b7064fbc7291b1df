/*
 * Describes a library license. equals and hashCode use only hash, so two licenses with the same
 * hash count as equal whatever their other fields, and a Set<License> keeps just one of them.
 */
package app.libinfo

class License(
    val name: String?,
    val url: String?,
    val year: String?,
    val spdxId: String?,
    val licenseContent: String?,
    val hash: String
) {

    override fun toString(): String {
        return "License(name=$name, url=$url, year=$year, spdxId=$spdxId, licenseContent=$licenseContent, hash=$hash)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (this@License::class != other::class) {
            return false
        }
        other as License
        return hash == other.hash
    }

    override fun hashCode(): Int {
        return hash.hashCode()
    }

}
