/*
 * Gathers several unrelated callbacks in one class: a cursor row test, a rebuilder of selection
 * entries from a bundle, a one-time ANR reporting start, and a listener notifier. The class has no
 * instance fields; the ANR start depends on a static flag and a class lock in AnrReportSender.
 */
package app.search;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;

import anr.AnrDetector;
import anr.AnrReportSender;

import bundles.BundleConvertible;

import checks.Checks;

import dispatch.ListenerGroup;

import errors.ErrorReporter;

import events.EventListener;

import flags.FlagChecker;

import registry.Registry;

import sdk.SdkSettings;

import selection.Selections;

import storage.CursorStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import org.prebid.mobile.rendering.bidding.loader.BidLoader;

/**
 * Shared implementation of several small callbacks.
 */
public final class SearchCallbacks implements FlagChecker.Callback, ListenerGroup.Event, CursorStore.Mapper,
        BundleConvertible.Creator, BidLoader.BidRefreshListener {
    public SearchCallbacks() {}

    /**
     * Reads the next string from the parcel into the set and returns the sum of the two ints, for
     * example i 4 and i2 3 give 7; a duplicate string leaves the set unchanged.
     */
    public static int addParsedString(Parcel parcel, LinkedHashSet<String> set, int i, int i2) {
        set.add(parcel.readString());
        return i + i2;
    }

    /**
     * Stores the entry under the key, replacing any earlier entry, then returns a new empty set
     * sized by i.
     */
    public static HashSet putAndCreateSet(HashMap<String, Registry.Entry> hashMap, String str, Registry.Entry entry, int i) {
        hashMap.put(str, entry);
        return new HashSet<>(i);
    }

    /** Reports whether the cursor returned any rows. */
    @Override
    public Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        return cursor.getCount() > 0;
    }

    @Override
    public BundleConvertible fromBundle(Bundle bundle) {
        // Each field is read by its position key; a missing int comes back as -1 and fails the
        // check below, so a partial bundle throws instead of building an entry.
        var index = bundle.getInt(Selections.Entry.keyFor(0), -1);
        var values = bundle.getIntArray(Selections.Entry.keyFor(1));
        var id = bundle.getInt(Selections.Entry.keyFor(2), -1);
        Checks.checkArgument(index >= 0 && id >= 0);
        // Throws NullPointerException when the bundle holds no int array.
        values.getClass();
        return new Selections.Entry(index, id, values);
    }

    /** Enables ANR reporting once: sends pending reports and starts the periodic detector. */
    @Override
    public void onAppResume(boolean coldStart) {
        if (coldStart) {
            synchronized (AnrReportSender.class) {
                if (!ErrorReporter.isDisabled(AnrReportSender.class)) {
                    try {
                        // getAndSet lets only the first caller proceed; later cold resumes return
                        // at once, even if that first attempt threw.
                        if (AnrReportSender.sending.getAndSet(true)) {
                            return;
                        }
                        if (SdkSettings.isReportingEnabled()) {
                            AnrReportSender.sendReports();
                        }
                        if (!ErrorReporter.isDisabled(AnrDetector.class)) {
                            try {
                                // Runs the report buffer immediately and then every 500 ms; a
                                // scheduling failure is reported under AnrDetector and does not
                                // undo the report sending above.
                                AnrDetector.executor.scheduleAtFixedRate(AnrDetector.reportBuffer, 0L, 500, TimeUnit.MILLISECONDS);
                            } catch (Throwable detectorError) {
                                ErrorReporter.report(AnrDetector.class, detectorError);
                            }
                        }
                    } catch (Throwable error) {
                        ErrorReporter.report(AnrReportSender.class, error);
                    }
                }
            }
        }
    }

    @Override
    public void invoke(Object o) {
        EventListener listener = (EventListener) o;
        listener.onInitialized();
        // Three notifications, always in this order, for every listener passed in.
        listener.onInitializedWithTiming();
        listener.onComponentInitialized();
    }

    public SearchCallbacks(EventListener.EventInfo eventInfo, String name, long time, long duration) {}
}
