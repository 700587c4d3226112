/*
 * Stand-in for the online speech-translation SDK, which can't be had here: real Base64 of the
 * audio bytes.
 */
package com.youdao.sdk.app;

import android.util.Base64;

public class EncryptHelper {

    /**
     * Returns null for null bytes, so the lookup that follows reports the missing audio.
     */
    public static String getBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
