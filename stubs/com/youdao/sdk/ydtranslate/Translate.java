/*
 * Stand-in for the online speech-translation SDK, which can't be had here: a lookup's result, the
 * recognised text and its translations.
 */
package com.youdao.sdk.ydtranslate;

import java.util.List;

public class Translate {
    private final String mQuery;
    private final List<String> mTranslations;

    public Translate(String query, List<String> translations) {
        mQuery = query;
        mTranslations = translations;
    }

    public String getQuery() {
        return mQuery;
    }

    public List<String> getTranslations() {
        return mTranslations;
    }
}
