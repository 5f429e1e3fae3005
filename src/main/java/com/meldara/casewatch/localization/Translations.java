package com.meldara.casewatch.localization;

import com.meldara.casewatch.util.AppUtils;

/**
 * Translated text of an "Index-NNN" tag in the chosen language.
 */
public class Translations {

    public static String getText(String key) {
        return AppUtils.getLabel(key);
    }
}
