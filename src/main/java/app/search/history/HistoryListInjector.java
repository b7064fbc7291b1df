/*
 * Hook the history fragment base casts its component to on first attach.
 */
package app.search.history;

public interface HistoryListInjector {
    void inject();
}
