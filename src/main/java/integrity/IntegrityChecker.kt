package integrity

import app.errorreport.ErrorReporter
import app.mtml.MtmlNative

/**
 * Runs the MTML integrity-detection model on a text and tells whether it was flagged.
 */
object IntegrityChecker {
    @JvmField
    var detectionEnabled = false

    @JvmField
    var detectionFailed = false

    /** Returns true unless the model predicts "none" for [expectedPackageName]. */
    fun isTampered(expectedPackageName: String): Boolean {
        // Reporting disabled for this object means the check is skipped and nothing is reported as
        // tampered.
        if (ErrorReporter.isDisabled(this)) return false
        return try {
            var prediction: String? = null
            if (!ErrorReporter.isDisabled(this)) {
                try {
                    val result = MtmlNative.execute(
                        MtmlNative.Task.MTML_INTEGRITY_DETECT,
                        arrayOf(FloatArray(30) { 0f }),
                        arrayOf(expectedPackageName)
                    )
                    // A null result counts as "none", so a missing prediction is not flagged.
                    prediction = result?.get(0) ?: "none"
                } catch (t: Throwable) {
                    ErrorReporter.report(this, t)
                }
            }
            // If execute threw, prediction stays null, which is not "none", so the result is true.
            prediction != "none"
        } catch (t: Throwable) {
            // Any other failure is reported and treated as not tampered.
            ErrorReporter.report(this, t)
            false
        }
    }
}
