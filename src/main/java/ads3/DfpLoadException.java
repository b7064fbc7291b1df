package ads3;

import app.ads.errors.AdException;

import com.google.android.gms.ads.AdError;

public final class DfpLoadException extends AdException {
    /**
     * Codes 0 to 3 map to fixed text. Any other code is printed as its number.
     */
    private static String buildMessage(AdError adError) {
        StringBuilder builder = new StringBuilder("Error during Dfp loading : ");
        int code = adError.getCode();
        String str = code != 0 ? code != 1 ? code != 2 ? code != 3 ? Integer.toString(code) : "no fill." : "network error." : "invalid request." : "internal error.";
        String message = builder.append(str).toString();
        adError.getCode();
        return message;
    }

    public DfpLoadException(AdError adError) {
        // Each cause AdError is wrapped recursively in its own DfpLoadException, so the whole
        // cause chain is kept.
        super(buildMessage(adError), adError.getCause() == null ? null : new DfpLoadException(adError.getCause()));
    }
}
