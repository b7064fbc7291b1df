/*
 * Exposes one shared NotificationPreferencesHolder, built with its no-argument constructor, as
 * EMPTY.
 */
package app.constants;

public final class Defaults {

    public static final NotificationPreferencesHolder EMPTY = new NotificationPreferencesHolder();
}
