/*
 * Lists two link origins: WEB and DEEPLINK.
 */
package app.deeplink;

public enum DeeplinkSource {
    WEB,
    DEEPLINK;

    DeeplinkSource() {
    }
}
