/*
 * Stand-in for the online speech-translation SDK, which can't be had here: the lookup callbacks.
 */
package com.youdao.sdk.ydtranslate;

import java.util.List;

public interface TranslateListener {

    void onResult(Translate result, String input, String requestId);

    void onError(TranslateErrorCode error, String requestId);

    void onResult(List<Translate> translates, List<String> input, List<TranslateErrorCode> errorCodes, String requestId);
}
