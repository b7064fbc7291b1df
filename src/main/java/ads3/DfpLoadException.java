/*
 * Ad-loading exception whose message turns an AdError code into readable text and whose cause
 * chain mirrors the AdError's own cause chain.
 */
package ads3;

import app.ads.errors.AdException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public final class DfpLoadException extends AdException {
    /**
     * The four AdRequest error codes map to fixed text. Any other code is printed as its number.
     */
    private static String buildMessage(AdError adError) {
        StringBuilder builder = new StringBuilder("Error during Dfp loading : ");
        int code = adError.getCode();
        // An unmapped code such as 99 yields the prefix followed by 99.
        String reason = code != AdRequest.ERROR_CODE_INTERNAL_ERROR ? code != AdRequest.ERROR_CODE_INVALID_REQUEST ? code != AdRequest.ERROR_CODE_NETWORK_ERROR ? code != AdRequest.ERROR_CODE_NO_FILL ? Integer.toString(code) : "no fill." : "network error." : "invalid request." : "internal error.";
        String message = builder.append(reason).toString();
        return message;
    }

    public DfpLoadException(AdError adError) {
        // Recurses: each nested AdError cause becomes a nested exception of this type, and the
        // chain stops at the first null cause.
        super(buildMessage(adError), adError.getCause() == null ? null : new DfpLoadException(adError.getCause()));
    }
}
