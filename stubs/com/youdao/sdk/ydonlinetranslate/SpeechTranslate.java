/*
 * Stand-in for the online speech-translation SDK: no speech recogniser or translator can be had
 * here. lookup decodes the 16-bit PCM WAV it is given and, where some sample rises above a small
 * threshold, answers with text made from the audio's length and the request's languages.
 */
package com.youdao.sdk.ydonlinetranslate;

import android.util.Base64;

import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;

import java.util.Collections;
import java.util.Locale;

public class SpeechTranslate {
    private static final int WAV_HEADER = 44;
    private static final int SPEECH_THRESHOLD = 500;
    private final SpeechTranslateParameters mParams;

    private SpeechTranslate(SpeechTranslateParameters params) {
        mParams = params;
    }

    public static SpeechTranslate getInstance(SpeechTranslateParameters params) {
        return new SpeechTranslate(params);
    }

    public void lookup(String base64, String requestId, TranslateListener listener) {
        byte[] wav = base64 == null ? null : Base64.decode(base64, Base64.NO_WRAP);
        if (wav == null || wav.length <= WAV_HEADER) {
            listener.onError(TranslateErrorCode.NO_AUDIO, requestId);
            return;
        }
        int samples = (wav.length - WAV_HEADER) / 2;
        int peak = 0;
        for (int i = 0; i < samples; i++) {
            int sample = (short) ((wav[WAV_HEADER + 2 * i] & 0xff) | (wav[WAV_HEADER + 2 * i + 1] << 8));
            peak = Math.max(peak, Math.abs(sample));
        }
        if (peak <= SPEECH_THRESHOLD) {
            listener.onError(TranslateErrorCode.NO_SPEECH, requestId);
            return;
        }
        String seconds = String.format(Locale.ROOT, "%.2f", (double) samples / mParams.mRate);
        String query = "[" + mParams.mFrom.getCode() + "] " + seconds + "s";
        String translation = "[" + mParams.mFrom.getCode() + "→" + mParams.mTo.getCode() + "] " + seconds + "s";
        listener.onResult(new Translate(query, Collections.singletonList(translation)), base64, requestId);
    }
}
