/*
 * Stand-in for the online speech-translation SDK, which can't be had here: the request constants
 * the app uses.
 */
package com.youdao.sdk.common;

public class Constants {
    public static final int RATE_16000 = 16000;
    public static final String VOICE_NEW = "new";
}
