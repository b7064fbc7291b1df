/*
 * Chooses the random generator: RandomSource when the Android SDK level is known and below 34, and
 * PlatformRandom otherwise. BuildVersion reads SDK_INT by reflection, so the class also loads
 * where android.os.Build is absent.
 */
package app.compat2;

import platform.PlatformDefaults;

import platformrandom.PlatformRandom;

import random.RandomGenerator;
import random.RandomSource;

public class VersionAwareFactory
extends PlatformDefaults {
    @Override
    public final RandomGenerator defaultRandom() {
        Integer sdk = BuildVersion.sdkInt;
        int usePlatform;
        // An unknown level (null) counts as new. For example, 33 gives RandomSource, while 34 or
        // null gives PlatformRandom.
        if (sdk != null && sdk < 34) {
            usePlatform = 0;
        } else {
            usePlatform = 1;
        }
        if (usePlatform != 0) return new PlatformRandom();
        return new RandomSource();
    }

    public static final class BuildVersion {
        public static final Integer sdkInt;

        static {
            Integer sdk;
            // Any failure of the lookup, including a missing class or field, leaves the level
            // unknown.
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    sdk = (Integer) value;
                } else {
                    sdk = null;
                }
            }
            catch (Throwable e) {
                sdk = null;
            }
            // Zero or negative values are also treated as unknown.
            sdkInt = sdk != null && sdk > 0 ? sdk : null;
        }
    }

}
