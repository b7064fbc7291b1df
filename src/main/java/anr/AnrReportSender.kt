/*
 * Loads report files matched by AnrFileFilter, keeps the valid AnrReports and orders them with
 * ReportComparator. It uploads at most the first five under "anr_reports" and passes the full
 * sorted list to ReportsCallback. Nothing runs when this class or the SDK is disabled, and
 * exceptions go to ErrorReporter.
 */
package anr

import errors.ErrorReporter
import org.json.JSONArray
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import callbacks.ReportsCallback
import reports.AnrFileFilter
import reports.AnrReport
import reports.AnrUtils
import sdk.SdkStatus

internal object AnrReportSender {

    private val sending = AtomicBoolean(false)

    @JvmStatic
    fun sendReports() {
        if (ErrorReporter.isDisabled(AnrReportSender::class.java)) return
        try {
            if (SdkStatus.isSdkDisabled()) return
            val directory = AnrUtils.reportDirectory()
            // A missing directory or a null listing gives an empty array, and uploadReports is
            // still called with no actions.
            val files = directory?.listFiles(AnrFileFilter()) ?: emptyArray()
            val reports = ArrayList<AnrReport>(files.size)
            reports.addAll(files.map(::AnrReport))
            val validReport = reports.filter(AnrReport::isValid)
            val sorted = validReport.sortedWith(ReportComparator(ReportComparator.ANR_REPORT))

            val actions = JSONArray()
            for (i in 0 until min(sorted.size, 5)) actions.put(
                sorted[i]
            )
            AnrUtils.uploadReports(
                "anr_reports",
                actions,
                ReportsCallback(sorted, 1)
            )
        } catch (err: Throwable) {
            ErrorReporter.report(AnrReportSender::class.java, err)
        }
    }
}
