/*
 * Wraps an Android LocaleList in an Impl; forLanguageTags builds one from a comma-separated tag
 * string such as en-US,fr.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleSet {

    public final Impl impl;

    public LocaleSet(LocaleList localeList) {
        this.impl = new Impl(localeList);
    }

    public static LocaleSet forLanguageTags(String tags) {
        return new LocaleSet(LocaleList.forLanguageTags(tags));
    }

    public static final class Impl {

        public final LocaleList localeList;

        public Impl(LocaleList localeList) {
            this.localeList = localeList;
        }
    }
}
