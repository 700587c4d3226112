/*
 * Records mono 16-bit PCM from the microphone into a WAV file at the configured rate. Calls go
 * setOutputFile, prepare, start, stop, then release: prepare opens the recorder and writes a
 * header with size 0, start launches a thread that loops in record appending samples, and stop
 * ends the loop, joins the thread and rewrites the header with the final size. The reader thread
 * and callers share mMaxAmplitude and mPayloadSize under the object's lock. Failures are posted to
 * the configured Handler and passed to its listener as code 0 or 1.
 */
package com.mx.fenlatro.activity;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 用 AudioRecord 录音，在读取线程中写成 16 位单声道 PCM 的 WAV 文件
 */
public class ExtAudioRecorder {
    /**
     * Length of the header writeHeader builds; audio data starts at this offset.
     */
    private static final int WAV_HEADER = 44;
    private final AuditRecorderConfiguration mConfig;
    private AudioRecord mAudioRecord;
    private RandomAccessFile mFile;
    private String mFilePath;
    private Thread mThread;
    /**
     * Volatile so the reader loop sees stop's false without taking the lock.
     */
    private volatile boolean mRecording;
    private int mMaxAmplitude;
    private int mPayloadSize;

    /**
     * 录音失败回调：0 表示无法初始化或启动录音，其它为未知错误
     */
    public interface RecorderListener {
        void recordFailed(int code);
    }

    public ExtAudioRecorder(AuditRecorderConfiguration configuration) {
        mConfig = configuration;
    }

    public void setOutputFile(String path) {
        mFilePath = path;
    }

    public void prepare() {
        try {
            int bufferSize = AudioRecord.getMinBufferSize(mConfig.rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mConfig.rate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                fail(0);
                return;
            }
            mFile = new RandomAccessFile(mFilePath, "rw");
            // Truncating first leaves no old bytes past the new audio; writeHeader then leaves the
            // file pointer at 44, where record appends.
            mFile.setLength(0);
            writeHeader();
        } catch (IllegalArgumentException e) {
            fail(0);
        } catch (IOException e) {
            fail(1);
        }
    }

    public void start() {
        // mFile is null when prepare was not called or failed, and a failure there was already
        // reported.
        if (mFile == null) {
            return;
        }
        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            fail(0);
            return;
        }
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            fail(0);
            return;
        }
        mRecording = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        });
        mThread.start();
    }

    private void record() {
        // Each read covers a tenth of a second: at 16000 Hz, 1600 samples or 3200 bytes.
        short[] buffer = new short[mConfig.rate / 10];
        byte[] bytes = new byte[buffer.length * 2];
        while (mRecording) {
            int read = mAudioRecord.read(buffer, 0, buffer.length);
            if (read < 0) {
                fail(1);
                return;
            }
            int max = 0;
            for (int i = 0; i < read; i++) {
                // Low byte first, as little-endian WAV PCM requires.
                bytes[2 * i] = (byte) buffer[i];
                bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                max = Math.max(max, Math.abs(buffer[i]));
            }
            try {
                mFile.write(bytes, 0, read * 2);
            } catch (IOException e) {
                fail(1);
                return;
            }
            // Same lock as getMaxAmplitude, so the peak and size update together.
            synchronized (this) {
                mMaxAmplitude = Math.max(mMaxAmplitude, max);
                mPayloadSize += read * 2;
            }
        }
    }

    /**
     * 录音以来或上次调用以来的最大振幅
     */
    public synchronized int getMaxAmplitude() {
        int max = mMaxAmplitude;
        mMaxAmplitude = 0;
        return max;
    }

    /**
     * 停止录音并补全 WAV 文件头，返回录到的音频字节数
     */
    public int stop() {
        mRecording = false;
        try {
            if (mThread != null) {
                // Joining first means no write is in progress when the header is rewritten and the
                // file closed.
                mThread.join();
                mThread = null;
                mAudioRecord.stop();
            }
            if (mFile != null) {
                writeHeader();
                mFile.close();
                mFile = null;
            }
        } catch (IOException | InterruptedException e) {
            fail(1);
        }
        return mPayloadSize;
    }

    public void release() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    private void writeHeader() throws IOException {
        ByteBuffer header = ByteBuffer.allocate(WAV_HEADER).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is 36 plus payload, the header without its first 8 bytes; byte rate is rate ×
        // 2 and block align 2 for one 16-bit channel. Example: 1 s at 16000 Hz gives payload
        // 32000, RIFF size 32036 and a 32044-byte file.
        header.put("RIFF".getBytes()).putInt(36 + mPayloadSize).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(mConfig.rate).putInt(mConfig.rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(mPayloadSize);
        mFile.seek(0);
        mFile.write(header.array());
    }

    private void fail(final int code) {
        // Posting runs the listener on the Handler's thread rather than on the reader thread.
        mConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                mConfig.listener.recordFailed(code);
            }
        });
    }
}
