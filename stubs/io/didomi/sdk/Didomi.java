// Stand-in for the Didomi consent SDK (io.didomi.sdk.Didomi): no server and no remote notice. It keeps the user's
// consent choices in the app's SharedPreferences, reads them back, shows a plain agree/disagree notice and sends the
// SDK's events to the listeners.
package io.didomi.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.HidePreferencesEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickDisagreeEvent;
import io.didomi.sdk.events.ReadyEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;

public class Didomi {
    /** The purposes and vendors a notice asks about (the console configuration of the real SDK). */
    static final Set<String> PURPOSES = new HashSet<>(Arrays.asList("cookies", "select_basic_ads", "measure_ad_performance"));
    static final Set<String> VENDORS = new HashSet<>(Arrays.asList("google", "c:batch-4ncPr3DD"));
    private static final String PREFS = "didomi_stub";
    private static final String KEY_PURPOSES = "enabled_purposes";
    private static final String KEY_VENDORS = "enabled_vendors";

    private static Didomi instance;

    private final List<DidomiEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private SharedPreferences prefs;

    public static synchronized Didomi getInstance() {
        if (instance == null) instance = new Didomi();
        return instance;
    }

    public void initialize(Application application, DidomiInitializeParameters parameters) {
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (DidomiEventListener listener : listeners) listener.ready(new ReadyEvent());
        List<DidomiCallable> callbacks = new ArrayList<>(readyCallbacks);
        readyCallbacks.clear();
        for (DidomiCallable callback : callbacks) callback.call();
    }

    public boolean isReady() {
        return prefs != null;
    }

    /** Runs the callback once the SDK is ready: now if it already is. */
    public void onReady(DidomiCallable callback) {
        if (isReady()) callback.call(); else readyCallbacks.add(callback);
    }

    public void addEventListener(DidomiEventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(DidomiEventListener listener) {
        listeners.remove(listener);
    }

    /** True until the user has answered the notice once. */
    public boolean shouldConsentBeCollected() {
        return !requirePrefs().contains(KEY_PURPOSES);
    }

    public UserStatus getUserStatus() {
        Set<String> purposes = requirePrefs().getStringSet(KEY_PURPOSES, Collections.emptySet());
        Set<String> vendors = requirePrefs().getStringSet(KEY_VENDORS, Collections.emptySet());
        UserStatus.Ids purposeIds = ids(PURPOSES, purposes);
        UserStatus.Ids vendorIds = ids(VENDORS, vendors);
        return new UserStatus(new UserStatus.Purposes(purposeIds, purposeIds), new UserStatus.Vendors(vendorIds, vendorIds));
    }

    /** Shows the notice on the activity when consent is still to be collected. */
    public void setupUI(FragmentActivity activity) {
        if (isReady() && shouldConsentBeCollected()) showNotice(activity);
    }

    public void showNotice(FragmentActivity activity) {
        for (DidomiEventListener listener : listeners) listener.showNotice(new ShowNoticeEvent());
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("We and our partners use cookies to measure the audience and show ads.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    for (DidomiEventListener listener : listeners) listener.noticeClickAgree(new NoticeClickAgreeEvent());
                    setUserAgreeToAll();
                    hideNotice();
                })
                .setNegativeButton("Disagree", (dialog, which) -> {
                    for (DidomiEventListener listener : listeners) listener.noticeClickDisagree(new NoticeClickDisagreeEvent());
                    setUserDisagreeToAll();
                    hideNotice();
                })
                .show();
    }

    /** Lets the user change the choices: the same two answers as the notice. */
    public void showPreferences(FragmentActivity activity) {
        for (DidomiEventListener listener : listeners) listener.showPreferences(new ShowPreferencesEvent());
        new AlertDialog.Builder(activity)
                .setTitle("Privacy preferences")
                .setPositiveButton("Agree to all", (dialog, which) -> setUserAgreeToAll())
                .setNegativeButton("Disagree to all", (dialog, which) -> setUserDisagreeToAll())
                .setOnDismissListener(dialog -> {
                    for (DidomiEventListener listener : listeners) listener.hidePreferences(new HidePreferencesEvent());
                })
                .show();
    }

    public boolean setUserAgreeToAll() {
        return store(PURPOSES, VENDORS);
    }

    public boolean setUserDisagreeToAll() {
        return store(Collections.emptySet(), Collections.emptySet());
    }

    private void hideNotice() {
        for (DidomiEventListener listener : listeners) listener.hideNotice(new HideNoticeEvent());
    }

    /** Saves the choices; true when they changed, and then the listeners hear of it. */
    private boolean store(Set<String> purposes, Set<String> vendors) {
        SharedPreferences p = requirePrefs();
        boolean changed = !p.contains(KEY_PURPOSES)
                || !purposes.equals(p.getStringSet(KEY_PURPOSES, null))
                || !vendors.equals(p.getStringSet(KEY_VENDORS, null));
        p.edit().putStringSet(KEY_PURPOSES, new HashSet<>(purposes)).putStringSet(KEY_VENDORS, new HashSet<>(vendors)).commit();
        if (changed) for (DidomiEventListener listener : listeners) listener.consentChanged(new ConsentChangedEvent());
        return changed;
    }

    private SharedPreferences requirePrefs() {
        if (prefs == null) throw new DidomiNotReadyException();
        return prefs;
    }

    private static UserStatus.Ids ids(Set<String> all, Set<String> enabled) {
        Set<String> on = new HashSet<>(enabled);
        on.retainAll(all);
        Set<String> off = new HashSet<>(all);
        off.removeAll(on);
        return new UserStatus.Ids(on, off);
    }
}
