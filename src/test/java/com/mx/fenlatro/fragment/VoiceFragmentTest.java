/*
 * Drives the voice screen through MainActivity under Robolectric: language lists, recording with a
 * live wave, the permission dialog, a failed recording, translating a recording or a picked file,
 * the ad offered to unpaid users, and copying. speak feeds the microphone through
 * ShadowAudioRecord and counts reads in sReads so tests can wait on the recorder thread.
 * Translation finishes in the background, so tests poll with waitUntil, running the main looper
 * between sleeps. setPaid writes the flag that skips the ad, and AudioProvider answers media
 * queries for a picked file.
 */
package com.mx.fenlatro.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mx.fenlatro.R;
import com.mx.fenlatro.activity.MainActivity;
import com.mx.fenlatro.widget.wave.WaveLineView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The voice screen's jobs, each from MainActivity's start.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceFragmentTest {
    /**
     * Public so ExtAudioRecorderTest waits on the same counter, and atomic because the recorder
     * thread increments it.
     */
    public static final AtomicInteger sReads = new AtomicInteger();
    /**
     * Static because Robolectric creates AudioProvider itself, so this is how the provider reaches
     * the file.
     */
    private static File sPicked;
    private ActivityController<MainActivity> mController;
    private Activity mActivity;

    @Before
    public void setUp() {
        // setup runs create, start and resume; idle(0) then runs tasks posted meanwhile, such as
        // the reward ad load started by MainActivity.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        idle(0);
    }

    @Test
    public void startListsLanguagesWithIcons() {
        assertLanguages(R.id.sp_mb, "中文", R.mipmap.zh, "匈牙利语", R.mipmap.hu);
        assertLanguages(R.id.sp_yuan, "英语", R.mipmap.en, "匈牙利语", R.mipmap.hu);
    }

    @Test
    public void chosenLanguagesReachTranslation() throws Exception {
        ((Spinner) view(R.id.sp_mb)).setSelection(2);
        ((Spinner) view(R.id.sp_yuan)).setSelection(3);
        setPaid();
        record(8000);
        translate();
        waitForResult();
        // The result tag names source and target codes, so [ja→ko] shows the chosen spinner
        // positions reached the request.
        assertTrue(text(R.id.tv_result).contains("[ja→ko]"));
    }

    @Test
    public void recordingShowsWaveFollowingVoice() throws Exception {
        record(8000);
        assertEquals(View.VISIBLE, view(R.id.wv_line).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_translate).getVisibility());
        // Half a second of looper time before the wave's volume, read by reflection for lack of a
        // getter, is expected to be above zero.
        idle(500);
        java.lang.reflect.Field volume = WaveLineView.class.getDeclaredField("mVolume");
        volume.setAccessible(true);
        assertTrue(volume.getInt(view(R.id.wv_line)) > 0);
        translate();
        // Zero means nothing is left queued on the main looper, so after translate nothing, the
        // wave's frame loop included, keeps rescheduling itself.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void leavingWhileRecordingReleasesMicrophone() throws Exception {
        record(8000);
        // If reads still grew over the next 100 ms, the recorder thread would still be using the
        // microphone after destroy.
        mController.pause().stop().destroy();
        int reads = sReads.get();
        Thread.sleep(100);
        assertEquals(reads, sReads.get());
    }

    @Test
    public void recordingWithoutPermissionAsksThroughDialog() {
        // No permissions were granted, so the click is expected to show the explanation dialog
        // instead of recording.
        view(R.id.rl_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("语音翻译需要通话、录音、存储权限，请您授予该权限",
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming is expected to request recording, storage and phone-state permissions, in
        // that order.
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
    }

    @Test
    public void unpaidUserWatchesAdThenGetsResult() throws Exception {
        record(8000);
        translate();
        // Unpaid, translate is expected to offer the ad; tv_look shows it, and idle(0) runs the ad
        // callbacks posted to the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_look).performClick();
        idle(0);
        waitForResult();
        // The default languages give zh for the recognised text and zh→en for the translation.
        assertTrue(text(R.id.shibietext).startsWith("录音文字 : [zh]"));
        assertTrue(text(R.id.tv_result).contains("[zh→en]"));
        assertEquals(View.VISIBLE, view(R.id.tv_copy).getVisibility());
    }

    @Test
    public void silentRecordingShowsNoSpeech() throws Exception {
        setPaid();
        // Amplitude 0 keeps every sample at 0, not above the 500 threshold in SpeechTranslate, so
        // lookup answers NO_SPEECH.
        record(0);
        translate();
        waitUntil(() -> text(R.id.shibietext).startsWith("未检测"));
        assertEquals("未检测到语音，请对准话筒录音！", text(R.id.shibietext));
    }

    @Test
    public void translateBeforeRecordingToasts() {
        translate();
        // With neither a recording nor a chosen file, translate only shows this toast.
        assertEquals("请录音或选择音频文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsResultOnClipboard() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        view(R.id.tv_copy).performClick();
        // Copy before any result leaves the clipboard empty.
        assertNull(clipboard.getPrimaryClip());
        setPaid();
        record(8000);
        translate();
        waitForResult();
        view(R.id.tv_copy).performClick();
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("[zh→en]"));
    }

    @Test
    public void selectedAudioFileIsTranslated() throws Exception {
        sPicked = File.createTempFile("voice", ".wav");
        // 44 zero header bytes, then 3200 data bytes; setting each odd byte from 45 gives every
        // sample high byte 0x10, so each is 4096, above the speech threshold. 1600 samples at
        // 16000 Hz give the 0.10s checked below.
        byte[] wav = new byte[44 + 3200];
        for (int i = 45; i < wav.length; i += 2) {
            wav[i] = 0x10;
        }
        Files.write(sPicked.toPath(), wav);
        // Registered under the authority media, so a query for the content Uri below returns
        // sPicked's path.
        Robolectric.setupContentProvider(AudioProvider.class, "media");
        view(R.id.tv_select).performClick();
        Intent picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
        assertEquals(sPicked.getPath(), text(R.id.filepath));
        setPaid();
        translate();
        waitForResult();
        assertTrue(text(R.id.tv_result).contains("[zh→en] 0.10s"));
    }

    @Test
    @Config(shadows = UnsupportedAudioRecord.class)
    public void recordFailureToasts() {
        // Permissions are granted so the click reaches the recorder, whose shadowed buffer size
        // makes prepare fail; idle(0) runs what is posted to the main looper.
        grantPermissions();
        view(R.id.rl_start).performClick();
        idle(0);
        assertEquals("录音失败，可能是没有给权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The media store, holding the audio file sPicked.
     */
    public static class AudioProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with sPicked's path in the DATA column, whatever the Uri or projection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{sPicked.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A microphone that supports no recording format.
     */
    @Implements(AudioRecord.class)
    public static class UnsupportedAudioRecord {
        /**
         * getMinBufferSize reaches this method; ERROR_BAD_VALUE makes prepare in ExtAudioRecorder
         * report code 0, whether the constructor throws or the recorder stays uninitialized.
         */
        @Implementation
        protected static int native_get_min_buff_size(int rate, int channels, int format) {
            return AudioRecord.ERROR_BAD_VALUE;
        }
    }

    /**
     * Expects 20 entries, with the first and last rows showing the given name and icon resource.
     */
    private void assertLanguages(int spinnerId, String first, int firstIcon, String last, int lastIcon) {
        Spinner spinner = (Spinner) view(spinnerId);
        assertEquals(20, spinner.getAdapter().getCount());
        for (int i : new int[]{0, 19}) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            assertEquals(i == 0 ? first : last, ((TextView) row.findViewById(R.id.tv_str)).getText().toString());
            assertEquals(i == 0 ? firstIcon : lastIcon,
                    shadowOf(((ImageView) row.findViewById(R.id.iv_pic)).getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Feeds the microphone a tone of the given amplitude, at about five times real speed, and
     * counts the reads in sReads.
     */
    public static void speak(int amplitude) {
        sReads.set(0);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    // 20 ms per read of a tenth of a second of samples is about five times real
                    // speed.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller still sees it.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < sizeInShorts; i++) {
                    // sin(i / 5.0) repeats about every 31 samples, so each read covers many
                    // periods and peaks close to the amplitude.
                    audioData[offsetInShorts + i] = (short) (amplitude * Math.sin(i / 5.0));
                }
                sReads.incrementAndGet();
                return sizeInShorts;
            }
        });
    }

    private void record(int amplitude) throws InterruptedException {
        grantPermissions();
        speak(amplitude);
        view(R.id.rl_start).performClick();
        // Up to 250 × 20 ms, 5 s, for three reads, so the recording holds audio before the test
        // goes on.
        for (int i = 0; i < 250 && sReads.get() < 3; i++) {
            Thread.sleep(20);
        }
    }

    private void translate() {
        view(R.id.tv_translate).performClick();
        // 500 ms of looper time lets the click's main-thread work and short delayed posts run.
        idle(500);
    }

    private void waitForResult() throws InterruptedException {
        // The copy button becoming visible is taken as the sign that a result arrived.
        waitUntil(() -> view(R.id.tv_copy).getVisibility() == View.VISIBLE);
    }

    /**
     * Runs the main looper until the background recognition has brought about done, for up to 2 s.
     */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    private void grantPermissions() {
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    private void setPaid() {
        // commit writes synchronously, so the flag is stored before the next click reads it.
        mActivity.getSharedPreferences("photo_data", Context.MODE_PRIVATE).edit().putBoolean("pay_result", true).commit();
    }

    private void idle(long millis) {
        // Runs main looper tasks due within the given time while advancing the clock; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return mActivity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
