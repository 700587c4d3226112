/*
 * Stand-in for the online speech-translation SDK, which can't be had here: why a lookup failed.
 */
package com.youdao.sdk.ydtranslate;

public enum TranslateErrorCode {
    NO_AUDIO, NO_SPEECH
}
