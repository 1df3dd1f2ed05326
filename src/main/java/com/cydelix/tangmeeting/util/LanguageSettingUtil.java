/*
 * saveLanguage only writes the setting through SharedUtils. refreshLanguage reads it back and
 * rewrites the resource configuration, so a saved change shows only after refreshLanguage runs.
 */
package com.cydelix.tangmeeting.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** The meeting module's language ("zh" or "en"), saved and applied to the app's resources. */
public class LanguageSettingUtil {
    private static LanguageSettingUtil instance;
    private final Context context;

    private LanguageSettingUtil(Context context) {
        // The application context is kept so the singleton holds no activity; the context from the
        // first getInstance call is the one used from then on.
        this.context = context.getApplicationContext();
    }

    public static synchronized LanguageSettingUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageSettingUtil(context);
        }
        return instance;
    }

    public void saveLanguage(String language) {
        SharedUtils.put(context, "language", language);
    }

    public void refreshLanguage() {
        String language = (String) SharedUtils.get(context, "language", "zh");
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Only "en" selects English; the default "zh" and any other stored value select Simplified
        // Chinese.
        configuration.setLocale("en".equals(language) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
