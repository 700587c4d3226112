/*
 * Stand-in for the online speech-translation SDK, which can't be had here: the request's
 * languages and sample rate. Source, voice and timeout only matter to the real service.
 */
package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.app.Language;

public class SpeechTranslateParameters {
    Language mFrom, mTo;
    int mRate;

    public static class Builder {
        private final SpeechTranslateParameters mParams = new SpeechTranslateParameters();

        public Builder source(String source) {
            return this;
        }

        public Builder from(Language from) {
            mParams.mFrom = from;
            return this;
        }

        public Builder to(Language to) {
            mParams.mTo = to;
            return this;
        }

        public Builder rate(int rate) {
            mParams.mRate = rate;
            return this;
        }

        public Builder voice(String voice) {
            return this;
        }

        public Builder timeout(int timeout) {
            return this;
        }

        public SpeechTranslateParameters build() {
            return mParams;
        }
    }
}
