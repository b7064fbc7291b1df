package cast.framework;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.List;

/**
 * Supplies the application's {@link CastOptions} and any additional {@link SessionProvider}s.
 */
public interface OptionsProvider {
    /**
     * Both methods get a Context, so results may depend on app resources.
     */
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
