/*
 * Builds one shared Configuration, set to LocaleConstants.LOCALE, when the class first loads.
 */
package com.gardenor.food.util;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class DefaultConfiguration {
    public final static Configuration defaultConfiguration;

    static {
        Configuration configuration = new Configuration();
        Locale locale = LocaleConstants.LOCALE;
        configuration.setLocale(locale);
        // LocaleList exists only from API 24; on those versions, loading this class also replaces
        // the process-wide default locale list.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }

        defaultConfiguration = configuration;
    }
}
