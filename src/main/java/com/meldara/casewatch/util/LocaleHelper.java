package com.meldara.casewatch.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the code of the chosen language (its "Index-code" text) in the app's preferences file.
 */
public class LocaleHelper {

    private static final String KEY_LANGUAGE_CODE = "LanguageCode";

    public static void persistLanguage(Context context, String code) {
        getPreferences(context).edit().putString(KEY_LANGUAGE_CODE, code).commit();
    }

    /**
     * Gives "en" until a language has been chosen.
     */
    public static String getPersistedLanguage(Context context) {
        return getPreferences(context).getString(KEY_LANGUAGE_CODE, "en");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("CaseWatch", Context.MODE_PRIVATE);
    }
}
