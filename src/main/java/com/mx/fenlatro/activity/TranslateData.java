/*
 * Pairs a translation result with a time stamp; translates joins all of the result's translations
 * into one string, one per line.
 */
package com.mx.fenlatro.activity;

import android.text.TextUtils;

import com.youdao.sdk.ydtranslate.Translate;

/**
 * 一次翻译的结果及其时间
 */
public class TranslateData {
    private long time;
    private Translate translate;

    public TranslateData(long time, Translate translate) {
        this.time = time;
        this.translate = translate;
    }

    /**
     * 所有译文，每条一行
     */
    public String translates() {
        return TextUtils.join("\n", translate.getTranslations());
    }
}
