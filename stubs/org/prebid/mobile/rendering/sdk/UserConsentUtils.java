// Stand-in for Prebid Mobile's UserConsentUtils (org.prebid.mobile.rendering.sdk): keeps the GDPR values that bid
// requests would carry; the stand-in sends no bid request.
package org.prebid.mobile.rendering.sdk;

public final class UserConsentUtils {
    private static Boolean subjectToGdpr;
    private static String gdprConsent;
    private static String purposeConsents;

    private UserConsentUtils() {}

    public static void tryToSetSubjectToGdpr(Boolean value) { subjectToGdpr = value; }
    public static void tryToSetGdprConsent(String value) { gdprConsent = value; }
    public static void tryToSetPurposeConsents(String value) { purposeConsents = value; }
}
