/*
 * Ten link kinds; ordinal values and compareTo follow this declared order.
 */
package app.deeplink;

public enum DeeplinkType {
    BROWSER,
    APP_INDEXING,
    NOTIF,
    TIMER,
    ARTICLE,
    RECIPE,
    BRAND_CHANNEL,
    INTERNAL,
    SHARE,
    SHORTCUT,
}
