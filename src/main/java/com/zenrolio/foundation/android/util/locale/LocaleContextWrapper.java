/*
 * Wraps a context so its resources use the locale named in the static language field. While
 * language is null, wrapContext returns the context unchanged. Otherwise the name is mapped to a
 * Locale, made the JVM default, written into the context's configuration with the setter that fits
 * the API level, and used to build a configuration context for the returned wrapper.
 */
package com.zenrolio.foundation.android.util.locale;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * A null value means no locale override is applied.
     */
    private static String language;


    @TargetApi(Build.VERSION_CODES.N)
    public static void setLocaleApi24(Configuration configuration, Locale locale) {
        configuration.setLocale(locale);
    }

    @SuppressWarnings("deprecation")
    public static void setLocaleLegacy(Configuration configuration, Locale locale) {
        configuration.locale = locale;
    }

    public static Context wrapContext(Context context) {
        if(language == null)
            return context;

        // This is the live configuration object of the resources, so the setters below change it
        // in place before updateConfiguration applies it.
        final Configuration configuration = context.getResources().getConfiguration();
        Locale locale;
        // The match ignores case, so "ZH_TW" selects TRADITIONAL_CHINESE. Any other value, such as
        // "fr", goes to new Locale(language).
        if(language.toLowerCase().equals("zh_cn")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if(language.toLowerCase().equals("zh_tw")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            locale = new Locale(language);
        }
        Locale.setDefault(locale);

        // API 24 and later use setLocale. Older levels assign the deprecated locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            setLocaleApi24(configuration, locale);
        } else {
            setLocaleLegacy(configuration, locale);
        }

        Resources res = context.getResources();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        Context ctx = context.createConfigurationContext(configuration);

        return new LocaleContextWrapper(ctx);
    }
}
