/*
 * Records a tone through the shadowed microphone and checks that stop leaves a 16 kHz, mono,
 * 16-bit WAV whose sizes match the returned byte count, and that the peak amplitude is reported
 * once and then reset.
 */
package com.mx.fenlatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.mx.fenlatro.fragment.VoiceFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExtAudioRecorderTest {

    @Test
    public void stopCompletesWavHeaderAndPeakIsSinceLastCall() throws Exception {
        File file = File.createTempFile("record_", ".wav");
        ExtAudioRecorder recorder = new ExtAudioRecorder(new AuditRecorderConfiguration.Builder()
                .handler(new Handler(Looper.getMainLooper())).rate(16000).builder());
        recorder.setOutputFile(file.getAbsolutePath());
        VoiceFragmentTest.speak(1000);
        recorder.prepare();
        recorder.start();
        // At least two full reads make sure the file holds audio before stopping.
        while (VoiceFragmentTest.sReads.get() < 2) {
            Thread.sleep(10);
        }
        int size = recorder.stop();
        recorder.release();
        // The tone from speak(1000) peaks close to 1000, and the cast to short truncates, so the
        // peak stays at or below 1000.
        int peak = recorder.getMaxAmplitude();
        assertTrue(peak > 900 && peak <= 1000);
        assertEquals(0, recorder.getMaxAmplitude());

        // Offsets 4, 22, 24, 34 and 40 hold RIFF size, channel count, sample rate, bits per sample
        // and data size.
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertTrue(size > 0);
        assertEquals(44 + size, wav.capacity());
        assertEquals(36 + size, wav.getInt(4));
        assertEquals(1, wav.getShort(22));
        assertEquals(16000, wav.getInt(24));
        assertEquals(16, wav.getShort(34));
        assertEquals(size, wav.getInt(40));
    }
}
