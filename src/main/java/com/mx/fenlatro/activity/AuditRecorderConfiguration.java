/*
 * Holds the sample rate, failure listener and Handler that ExtAudioRecorder reads when it
 * prepares, sizes its reads, writes the WAV header and reports failures; Builder fills a single
 * instance in place.
 */
package com.mx.fenlatro.activity;

import android.os.Handler;

/**
 * 录音参数：采样率、失败回调及回调所在的 Handler
 */
public class AuditRecorderConfiguration {
    ExtAudioRecorder.RecorderListener listener;
    Handler handler;
    /**
     * Samples per second, for one mono channel; it stays 0 unless rate is called.
     */
    int rate;

    public static class Builder {
        private final AuditRecorderConfiguration configuration = new AuditRecorderConfiguration();

        public Builder recorderListener(ExtAudioRecorder.RecorderListener listener) {
            configuration.listener = listener;
            return this;
        }

        public Builder handler(Handler handler) {
            configuration.handler = handler;
            return this;
        }

        public Builder rate(int rate) {
            configuration.rate = rate;
            return this;
        }

        /**
         * 只支持不压缩的 WAV 录音
         */
        public Builder uncompressed(boolean uncompressed) {
            return this;
        }

        /**
         * Returns the same instance each time, so setter calls made afterwards still change it.
         */
        public AuditRecorderConfiguration builder() {
            return configuration;
        }
    }
}
