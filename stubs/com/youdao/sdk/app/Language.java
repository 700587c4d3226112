/*
 * Stand-in for the online speech-translation SDK, which can't be had here: the languages the app
 * offers, each with its language code.
 */
package com.youdao.sdk.app;

public enum Language {
    AUTO("auto"), CHINESE("zh"), ENGLISH("en"), JAPANESE("ja"), KOREAN("ko"), FRENCH("fr"),
    SPANISH("es"), RUSSIAN("ru"), PORTUGUESE("pt"), GERMAN("de"), ITALIAN("it"), DANISH("da"),
    NEDERLANDS("nl"), MALAY("ms"), SWEDISH("sv"), INDONESIAN("id"), POLISH("pl"), ROMANIAN("ro"),
    TURKISH("tr"), GREEK("el"), HUNGARIAN("hu");

    private final String mCode;

    Language(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
