/*
 * Stores session events as one JSON file each and keeps every session within a settings-driven
 * event limit. writeEvent encodes the event with EventTransform's encoder, names the file from a
 * shared counter and writes it through writeFile. It then lists the session directory and deletes
 * files from the front of the sorted list until at most maxEvents remain. listAllEventFiles
 * gathers session and report files from fileStore's directories; readFile and writeFile are UTF-8
 * helpers.
 */
package crashlytics;

import android.support.v4.media.e_2;
import android.util.Log;

import comparators.FileComparator;

import encoding.JsonEncoder;

import filters.SessionDirectoryFilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import ordering.FileOrderComparator;

import report.SessionEvent;

import settings.SettingsController;
import settings.SettingsProvider;

import transform.EventTransform;

public final class SessionEventWriter {
    public static final EventFileFilter EVENT_FILE_FILTER;
    public static final FileComparator fileComparator;
    public static final int MAX_EVENTS_PER_SESSION;
    public static final Charset UTF8;
    public static final EventTransform eventTransform;
    public final DaldaLorBindingBase fileStore;
    /**
     * Shared by all sessions written through this instance and starting at 0, so numbering
     * restarts with a new writer.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final SettingsProvider settingsProvider;

    static {
        UTF8 = Charset.forName("UTF-8");
        MAX_EVENTS_PER_SESSION = 15;
        eventTransform = new EventTransform();
        fileComparator = new FileComparator(2);
        EVENT_FILE_FILTER = new EventFileFilter();
    }

    /**
     * Open and finalized session files are sorted together; reports are sorted on their own and
     * appended, so they always follow all session files.
     */
    public final ArrayList listAllEventFiles() {
        ArrayList arrayList = new ArrayList();
        DaldaLorBindingBase daldaLorBindingBase = this.fileStore;
        arrayList.addAll(DaldaLorBindingBase.filesToList(daldaLorBindingBase.openSessionsDir.listFiles()));
        arrayList.addAll(DaldaLorBindingBase.filesToList(daldaLorBindingBase.finalizedSessionsDir.listFiles()));
        Collections.sort(arrayList, fileComparator);
        List<File> reportFiles = DaldaLorBindingBase.filesToList(daldaLorBindingBase.reportsDir.listFiles());
        Collections.sort(reportFiles, fileComparator);
        arrayList.addAll(reportFiles);
        return arrayList;
    }

    public final void writeEvent(SessionEvent sessionEvent, String sessionId, boolean withSuffix) {
        DaldaLorBindingBase daldaLorBindingBase = this.fileStore;
        // Read on every call, so a changed setting applies from the next write.
        int maxEvents = ((SettingsController) this.settingsProvider).configProvider.get().settings.maxEvents;
        eventTransform.getClass();
        JsonEncoder encoder = EventTransform.encoder;
        encoder.getClass();
        StringWriter stringWriter = new StringWriter();
        try {
            encoder.encode(stringWriter, sessionEvent);
        } catch (IOException e) {
            // writing into a StringWriter does not fail
        }
        String eventJson = stringWriter.toString();
        // The counter is zero-padded to ten digits, e.g. 42 becomes 0000000042; withSuffix passes
        // "_" instead of "" as the third argument.
        String eventFileName = e_2.c("event", String.format(Locale.US, "%010d", Integer.valueOf(this.eventCounter.getAndIncrement())), withSuffix ? "_" : "");
        try {
            writeFile(daldaLorBindingBase.sessionFile(sessionId, eventFileName), eventJson);
        } catch (IOException e) {
            // A failed write is logged, not thrown, and the trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        SessionDirectoryFilter eventFilter = new SessionDirectoryFilter(1);
        daldaLorBindingBase.getClass();
        File file = new File(daldaLorBindingBase.sessionsDir, sessionId);
        // Creating the directory keeps listFiles from returning null for a session that has no
        // directory yet.
        file.mkdirs();
        List<File> eventFiles = DaldaLorBindingBase.filesToList(file.listFiles(eventFilter));
        Collections.sort(eventFiles, new FileOrderComparator(1));
        int size = eventFiles.size();
        // Deletes from the front of the sorted list while more than maxEvents files remain; e.g.
        // 17 files with maxEvents 15 removes the first two, and maxEvents 0 removes all.
        for (File eventFile : eventFiles) {
            if (size <= maxEvents) {
                return;
            }
            DaldaLorBindingBase.deleteFile(eventFile);
            size--;
        }
    }

    public SessionEventWriter(DaldaLorBindingBase daldaLorBindingBase, SettingsController settingsController) {
        this.fileStore = daldaLorBindingBase;
        this.settingsProvider = settingsController;
    }

    public static void deleteFiles(List<File> list) {
        Iterator<File> it = list.iterator();
        while (it.hasNext()) {
            // The boolean from delete is ignored, so a file that cannot be deleted is skipped
            // without notice.
            it.next().delete();
        }
    }

    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        while (true) {
            try {
                // Reads 8 KB at a time until read returns 0 or -1, then decodes all bytes as UTF-8
                // at once, so multi-byte characters split across chunks stay intact.
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    fileInputStream.close();
                    return new String(byteArrayOutputStream.toByteArray(), UTF8);
                }
                byteArrayOutputStream.write(buffer, 0, read);
            } catch (Throwable error) {
                // On any error the stream is still closed, a failure while closing is attached as
                // suppressed, and the first error is rethrown.
                try {
                    fileInputStream.close();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }
                throw error;
            }
        }
    }

    public static void writeFile(File file, String content) throws IOException {
        // FileOutputStream replaces any existing content; close flushes the writer, and on failure
        // close is still tried with its error suppressed.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8);
        try {
            outputStreamWriter.write(content);
            outputStreamWriter.close();
        } catch (Throwable error) {
            try {
                outputStreamWriter.close();
            } catch (Throwable suppressed) {
                error.addSuppressed(suppressed);
            }
            throw error;
        }
    }
}
