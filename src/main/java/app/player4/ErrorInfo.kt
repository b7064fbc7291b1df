/*
 * Holds an optional error message and exception text, with value equality: two instances are equal
 * when both fields match, nulls included.
 */
package app.player4

class ErrorInfo(val message: String?, val exception: String?) {
    override fun toString(): String {
        return "Error(message=$message, exception=$exception)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorInfo) return false

        if (message != other.message) return false
        if (exception != other.exception) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, which keeps hashCode consistent with equals when either field
        // is null.
        var result = message?.hashCode() ?: 0
        result = 31 * result + (exception?.hashCode() ?: 0)
        return result
    }
}
