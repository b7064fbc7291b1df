/*
 * Orders AnrReports by their own compareTo. For any kind other than ANR_REPORT it orders
 * Messages.Entry values with compareEntries.
 */
package anr

import errors.ErrorReporter
import messages.Messages
import reports.AnrReport

// The kind selects which of the two comparisons is performed.
class ReportComparator(private val kind: Int) : Comparator<Any> {

    companion object {
        const val ANR_REPORT = 0
    }

    override fun compare(lhs: Any, rhs: Any): Int =
        when (kind) {
            ANR_REPORT -> {
                // These casts throw if the sorted list holds anything other than AnrReport.
                val lhsReport = lhs as AnrReport
                val rhsReport = rhs as AnrReport
                // If reporting for AnrReportSender is disabled or compareTo throws, the result
                // stays 0 and the pair is treated as equal.
                var res = 0
                if (!ErrorReporter.isDisabled(AnrReportSender::class.java)) {
                    try {
                        res = lhsReport.compareTo(rhsReport)
                    } catch (err: Throwable) {
                        ErrorReporter.report(AnrReportSender::class.java, err)
                    }
                }
                res
            }
            else -> {
                val lhsEntry = lhs as Messages.Entry
                val rhsEntry = rhs as Messages.Entry
                Messages.Entry.compareEntries(lhsEntry, rhsEntry)
            }
        }
}
