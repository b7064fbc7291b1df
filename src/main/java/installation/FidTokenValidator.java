/*
 * Decides whether an installation's auth token must be refreshed: a null or empty token, or one
 * that expires within an hour of now, needs refreshing.
 */
package installation;

import article.ArticleItemsKt;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class FidTokenValidator {
    public static final long EXPIRY_THRESHOLD_SECONDS = TimeUnit.HOURS.toSeconds(1L);
    public static final Pattern FID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static FidTokenValidator sInstance;
    public final ArticleItemsKt storage;

    public final boolean needsRefresh(persistence.PersistedInstallation installation) {
        if (TextUtils.isEmpty(installation.authToken)) {
            return true;
        }
        // Example: a token created at 1000 s with a 7200 s lifetime expires at 8200. At 4000 s,
        // 4000 + 3600 = 7600 keeps it; at 4700 s, 8300 triggers a refresh.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long threshold = EXPIRY_THRESHOLD_SECONDS;
        this.storage.getClass();
        // Refresh when the token expires within the threshold.
        return seconds + threshold > installation.expiresInSecs + installation.tokenCreationSecs;
    }

    public FidTokenValidator(ArticleItemsKt articleItemsKt) {
        this.storage = articleItemsKt;
    }
}
