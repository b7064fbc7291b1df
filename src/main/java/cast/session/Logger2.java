/*
 * Wraps android.util.Log for one tag, formatting messages with Locale.ROOT and putting an optional
 * prefix in front of them. Warnings and errors are always written; debug output is written only
 * when the tag is short enough and the platform allows DEBUG for it.
 */
package cast.session;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public final class Logger2 {

    public final String tag;
    public final boolean loggable;
    public String prefix = null;

    public Logger2(String tag) {
        com.google.android.gms.common.internal.k_2.f("The log tag cannot be null or empty.", tag);
        this.tag = tag;
        // Tags over 23 characters mark the logger as not loggable, which turns off both debug
        // methods, since Log.isLoggable rejects longer tags on older Android versions.
        this.loggable = tag.length() <= 23;
    }

    public final void warn(String format, Object... args) {
        String message = formatMessage(format, args);
        Log.w(tag, message);
    }

    public final void error(String format, Object... args) {
        String message = formatMessage(format, args);
        Log.e(tag, message);
    }

    public final void debug(String format, Object... args) {
        boolean isLoggable = loggable && Log.isLoggable(tag, 3);
        if (!isLoggable) {
            return;
        }
        String message = formatMessage(format, args);
        Log.d(tag, message);
    }

    public final void errorWithException(String format, Exception cause, Object... args) {
        String message = formatMessage(format, args);
        Log.e(tag, message, cause);
    }

    public final void debugWithException(String format, Exception cause, Object... args) {
        boolean isLoggable = loggable && Log.isLoggable(tag, 3);
        if (!isLoggable) {
            return;
        }
        String message = formatMessage(format, args);
        Log.d(tag, message, cause);
    }

    public final String formatMessage(String format, Object... args) {
        // With no arguments the format is used unchanged, so a lone percent sign is printed rather
        // than parsed.
        String base = (args.length == 0)
                ? format
                : String.format(Locale.ROOT, format, args);
        boolean empty = TextUtils.isEmpty(prefix);
        // A non-empty prefix is put in front: prefix "[r] " with message "done" gives "[r] done",
        // and an empty message gives a copy of the prefix.
        if (!empty) {
            String head = String.valueOf(prefix);
            String formatted = String.valueOf(base);
            if (formatted.length() != 0) {
                head = head.concat(formatted);
            } else {
                head = new String(head);
            }
            return head;
        }
        return base;
    }
}
