/*
 * Moves locale lists between Configuration objects and a LocaleSet by converting through
 * language-tag strings. updateLocales copies the system list into result only when it differs from
 * the process list.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationLocaleHelper {
    public static void updateLocales(
            Configuration processConfig,
            Configuration configFromSystem,
            Configuration result) {
        LocaleList processList = processConfig.getLocales();
        LocaleList systemList = configFromSystem.getLocales();
        // When both lists are equal, result is left unchanged, including its single locale field.
        if (!processList.equals(systemList)) {
            result.setLocales(systemList);
            // Keep the single locale field in step with the locale list.
            result.locale = configFromSystem.locale;
        }
    }

    public static LocaleSet getLocaleCompat(Configuration config) {
        // The LocaleSet is rebuilt from the list's comma-separated language tags.
        return LocaleSet.forLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleSet locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.impl.localeList.toLanguageTags()));
    }

    public static void setLocales(Configuration config, LocaleSet locales) {
        config.setLocales(LocaleList.forLanguageTags(locales.impl.localeList.toLanguageTags()));
    }
}
