/*
 * Lookup of an ArticleFormat by format name, plus a list of NotificationPreferencesHolder entries.
 */
package app.document;

import java.util.List;

public interface EntryProvider{
    ArticleFormat lookup(String format);
    List<NotificationPreferencesHolder> entries();
}
