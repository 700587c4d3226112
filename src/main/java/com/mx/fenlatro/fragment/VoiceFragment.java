/*
 * Lets the user record speech or pick an audio file, sends it to a speech translation SDK, and
 * shows the recognized text and its translation. Tapping rl_start checks permissions and starts an
 * ExtAudioRecorder that writes a WAV temp file. Meanwhile updateMicStatus polls the amplitude
 * every 500 ms and feeds the wave view through mHandler. Tapping tv_translate stops and releases
 * the recorder, then posts message 1. That message starts recognition on a worker thread, or, when
 * a stored pay flag is false and a cutoff time has passed, shows a reward ad whose close starts
 * it. audioFile, fromLanguage and toLanguage are shared state read by startRecognize, and the SDK
 * results are posted through handler to update the views.
 */
package com.mx.fenlatro.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mx.fenlatro.R;
import com.mx.fenlatro.activity.AuditRecorderConfiguration;
import com.mx.fenlatro.activity.ExtAudioRecorder;
import com.mx.fenlatro.activity.TranslateData;
import com.mx.fenlatro.ad.ADManager;
import com.mx.fenlatro.adapter.MbAdapter;
import com.mx.fenlatro.adapter.YuanAdapter;
import com.mx.fenlatro.base.BaseFragment;
import com.mx.fenlatro.bean.LangInfo;
import com.mx.fenlatro.util.DateUtil;
import com.mx.fenlatro.util.FileUtils;
import com.mx.fenlatro.util.PreferenceHelper;
import com.mx.fenlatro.util.ToastUtils;
import com.mx.fenlatro.widget.PremissDialog;
import com.mx.fenlatro.widget.wave.WaveLineView;
import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.common.Constants;
import com.youdao.sdk.ydonlinetranslate.SpeechTranslate;
import com.youdao.sdk.ydonlinetranslate.SpeechTranslateParameters;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The three permissions are requested together from the dialog, but the recording branch only
     * needs RECORD_AUDIO and READ_PHONE_STATE to be granted.
     */
    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    private Spinner spMb, spYuan;
    private List<LangInfo> mbList, yuanList;
    private MbAdapter mbAdapter;
    private YuanAdapter yAdapter;
    //音频处理
    private ExtAudioRecorder recorder;
    private WaveLineView waveLineView;
    private File audioFile;
    private TextView resultText, filePathText;
    private static final int GET_RECODE_AUDIO = 1;
    /**
     * BASE is the amplitude divisor for the decibel figure (1, so the raw amplitude is used), and
     * SPACE is the polling delay in milliseconds between wave updates.
     */
    private int BASE = 1, SPACE = 500;// 间隔取样时间
    private TextView tvTranslate, tvResult, tvSelect, tvCopy;
    private RelativeLayout rlStart;
    /**
     * These defaults hold until a spinner reports a selection; startRecognize reads whatever pair
     * is current when it builds its parameters.
     */
    private Language fromLanguage = Language.AUTO, toLanguage = Language.CHINESE;
    private SpeechTranslateParameters tps;
    /**
     * Holds the last single result from the SDK; it is set on success and cleared on error.
     */
    private Translate translate = null;
    /**
     * handler is given to the recorder and runs the UI work of the SDK callbacks; mHandler below
     * is separate and carries the volume and translate messages.
     */
    private Handler handler = new Handler();
    /**
     * Holds the translated text; it stays empty until a successful result, so tv_copy does nothing
     * before then.
     */
    private String resultStr = "";
    private ADManager manager;

    /**
     * Views and spinner data are set up each time the view is created; no recording starts until
     * rl_start is tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice, container, false);
        setStatusBarColor(view, R.id.tv_status_bar, 0);
        initView(view);
        return view;
    }

    private void initView(View view) {
        spMb = view.findViewById(R.id.sp_mb);
        spYuan = view.findViewById(R.id.sp_yuan);

        // Order matters: each position in mbList must match the branch for the same position in
        // spMb's listener, e.g. position 0 is Chinese and maps to Language.CHINESE.
        mbList = new ArrayList<>();
        mbList.add(new LangInfo("中文", R.mipmap.zh));
        mbList.add(new LangInfo("英语", R.mipmap.en));
        mbList.add(new LangInfo("日语", R.mipmap.jp));
        mbList.add(new LangInfo("韩语", R.mipmap.kor));
        mbList.add(new LangInfo("法语", R.mipmap.fra));
        mbList.add(new LangInfo("西班牙语", R.mipmap.spa));
        mbList.add(new LangInfo("俄语", R.mipmap.ru));
        mbList.add(new LangInfo("葡萄牙语", R.mipmap.pt));
        mbList.add(new LangInfo("德语", R.mipmap.de));
        mbList.add(new LangInfo("意大利语", R.mipmap.it));
        mbList.add(new LangInfo("丹麦语", R.mipmap.dan));
        mbList.add(new LangInfo("荷兰语", R.mipmap.nl));
        mbList.add(new LangInfo("马来语", R.mipmap.may));
        mbList.add(new LangInfo("瑞典语", R.mipmap.swe));
        mbList.add(new LangInfo("印尼语", R.mipmap.id));
        mbList.add(new LangInfo("波兰语", R.mipmap.pl));
        mbList.add(new LangInfo("罗马尼亚", R.mipmap.rom));
        mbList.add(new LangInfo("土耳其语", R.mipmap.tr));
        mbList.add(new LangInfo("希腊语", R.mipmap.el));
        mbList.add(new LangInfo("匈牙利语", R.mipmap.hu));

        mbAdapter = new MbAdapter(mContext, mbList);
        spMb.setAdapter(mbAdapter);
        spMb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets the source language from the position; a position outside 0 to 19 leaves
                // fromLanguage unchanged.
                if (position == 0) {
                    fromLanguage = Language.CHINESE;
                } else if (position == 1) {
                    fromLanguage = Language.ENGLISH;
                } else if (position == 2) {
                    fromLanguage = Language.JAPANESE;
                } else if (position == 3) {
                    fromLanguage = Language.KOREAN;
                } else if (position == 4) {
                    fromLanguage = Language.FRENCH;
                } else if (position == 5) {
                    fromLanguage = Language.SPANISH;
                } else if (position == 6) {
                    fromLanguage = Language.RUSSIAN;
                } else if (position == 7) {
                    fromLanguage = Language.PORTUGUESE;
                } else if (position == 8) {
                    fromLanguage = Language.GERMAN;
                } else if (position == 9) {
                    fromLanguage = Language.ITALIAN;
                } else if (position == 10) {
                    fromLanguage = Language.DANISH;
                } else if (position == 11) {
                    fromLanguage = Language.NEDERLANDS;
                } else if (position == 12) {
                    fromLanguage = Language.MALAY;
                } else if (position == 13) {
                    fromLanguage = Language.SWEDISH;
                } else if (position == 14) {
                    fromLanguage = Language.INDONESIAN;
                } else if (position == 15) {
                    fromLanguage = Language.POLISH;
                } else if (position == 16) {
                    fromLanguage = Language.ROMANIAN;
                } else if (position == 17) {
                    fromLanguage = Language.TURKISH;
                } else if (position == 18) {
                    fromLanguage = Language.GREEK;
                } else if (position == 19) {
                    fromLanguage = Language.HUNGARIAN;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Holds the same languages as mbList but with the first two swapped, so in spYuan position
        // 0 is English and position 1 is Chinese; the listener below mirrors that swap.
        yuanList = new ArrayList<>();
        yuanList.add(new LangInfo("英语", R.mipmap.en));
        yuanList.add(new LangInfo("中文", R.mipmap.zh));
        yuanList.add(new LangInfo("日语", R.mipmap.jp));
        yuanList.add(new LangInfo("韩语", R.mipmap.kor));
        yuanList.add(new LangInfo("法语", R.mipmap.fra));
        yuanList.add(new LangInfo("西班牙语", R.mipmap.spa));
        yuanList.add(new LangInfo("俄语", R.mipmap.ru));
        yuanList.add(new LangInfo("葡萄牙语", R.mipmap.pt));
        yuanList.add(new LangInfo("德语", R.mipmap.de));
        yuanList.add(new LangInfo("意大利语", R.mipmap.it));
        yuanList.add(new LangInfo("丹麦语", R.mipmap.dan));
        yuanList.add(new LangInfo("荷兰语", R.mipmap.nl));
        yuanList.add(new LangInfo("马来语", R.mipmap.may));
        yuanList.add(new LangInfo("瑞典语", R.mipmap.swe));
        yuanList.add(new LangInfo("印尼语", R.mipmap.id));
        yuanList.add(new LangInfo("波兰语", R.mipmap.pl));
        yuanList.add(new LangInfo("罗马尼亚", R.mipmap.rom));
        yuanList.add(new LangInfo("土耳其语", R.mipmap.tr));
        yuanList.add(new LangInfo("希腊语", R.mipmap.el));
        yuanList.add(new LangInfo("匈牙利语", R.mipmap.hu));

        yAdapter = new YuanAdapter(mContext, yuanList);
        spYuan.setAdapter(yAdapter);
        spYuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets the target language; e.g. position 1 selects Language.CHINESE here, while
                // position 1 in spMb selects Language.ENGLISH.
                if (position == 0) {
                    toLanguage = Language.ENGLISH;
                } else if (position == 1) {
                    toLanguage = Language.CHINESE;
                } else if (position == 2) {
                    toLanguage = Language.JAPANESE;
                } else if (position == 3) {
                    toLanguage = Language.KOREAN;
                } else if (position == 4) {
                    toLanguage = Language.FRENCH;
                } else if (position == 5) {
                    toLanguage = Language.SPANISH;
                } else if (position == 6) {
                    toLanguage = Language.RUSSIAN;
                } else if (position == 7) {
                    toLanguage = Language.PORTUGUESE;
                } else if (position == 8) {
                    toLanguage = Language.GERMAN;
                } else if (position == 9) {
                    toLanguage = Language.ITALIAN;
                } else if (position == 10) {
                    toLanguage = Language.DANISH;
                } else if (position == 11) {
                    toLanguage = Language.NEDERLANDS;
                } else if (position == 12) {
                    toLanguage = Language.MALAY;
                } else if (position == 13) {
                    toLanguage = Language.SWEDISH;
                } else if (position == 14) {
                    toLanguage = Language.INDONESIAN;
                } else if (position == 15) {
                    toLanguage = Language.POLISH;
                } else if (position == 16) {
                    toLanguage = Language.ROMANIAN;
                } else if (position == 17) {
                    toLanguage = Language.TURKISH;
                } else if (position == 18) {
                    toLanguage = Language.GREEK;
                } else if (position == 19) {
                    toLanguage = Language.HUNGARIAN;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Clicks on rl_start, tv_select, tv_translate and tv_copy all go to onClick, which
        // branches on the view id.
        waveLineView = view.findViewById(R.id.wv_line);
        rlStart = view.findViewById(R.id.rl_start);
        rlStart.setOnClickListener(this);
        tvSelect = view.findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(this);
        tvTranslate = view.findViewById(R.id.tv_translate);
        tvTranslate.setOnClickListener(this);
        tvCopy = view.findViewById(R.id.tv_copy);
        tvCopy.setOnClickListener(this);
        resultText = view.findViewById(R.id.shibietext);
        filePathText = view.findViewById(R.id.filepath);
        tvResult = view.findViewById(R.id.tv_result);
    }

    /**
     * 获取录音权限
     */
    public void verifyAudioPermissions(Activity activity) {
        // Recording starts only when both the audio and the phone state permissions are granted;
        // otherwise a dialog asks the user and, on confirm, requests all of PERMISSION_AUDIO with
        // request code GET_RECODE_AUDIO.
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        int callPhonePermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        int storagePermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED
                && callPhonePermission == PackageManager.PERMISSION_GRANTED) {
            // Switches the screen to recording mode: rl_start hidden, tv_translate shown, wave
            // animating, and the previous text and copy button cleared; the callbacks in
            // startRecognize reverse the button swap.
            rlStart.setVisibility(View.GONE);
            tvTranslate.setVisibility(View.VISIBLE);
            waveLineView.setVisibility(View.VISIBLE);
            waveLineView.startAnim();
            resultText.setText("");
            tvResult.setText("");
            tvCopy.setVisibility(View.GONE);
            filePathText.setText("正在录音,请对准麦克风讲话,点击开始翻译按钮完成录音并翻译");
            try {
                // A fresh temp WAV file is created each time, so audioFile now points at this
                // recording and replaces any file picked earlier.
                audioFile = File.createTempFile("record_", ".wav");
                // The recorder reports failures to listener and is given handler; the 16000 rate
                // matches the rate passed to SpeechTranslateParameters in startRecognize, and the
                // output is uncompressed.
                AuditRecorderConfiguration conf = new AuditRecorderConfiguration.Builder()
                        .recorderListener(listener)
                        .handler(handler)
                        .rate(Constants.RATE_16000)
                        .uncompressed(true)
                        .builder();
                recorder = new ExtAudioRecorder(conf);
                // The output path is set before prepare, and prepare runs before start.
                recorder.setOutputFile(audioFile.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                // The wave polling starts once the new recorder is running, so it follows this
                // recording from the first one on.
                updateMicStatus();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Shown when a required permission is missing; recording does not start in this call.
            PremissDialog dialog = new PremissDialog(mContext, new PremissDialog.DialogListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    ActivityCompat.requestPermissions(
                            activity,
                            PERMISSION_AUDIO,
                            GET_RECODE_AUDIO);
                }
            });
            dialog.setMsg("语音翻译需要通话、录音、存储权限，请您授予该权限");
            dialog.show();
        }
    }

    /**
     * 启动识别任务
     */
    private void startRecognize(String audioPath) {
        // Reads the whole file into memory; if reading throws, audio stays null and that null is
        // what goes to getBase64.
        byte[] audio = null;
        try {
            audio = FileUtils.getContent(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The audio goes to the SDK as a Base64 string rather than as raw bytes.
        String audioData = EncryptHelper.getBase64(audio);
        // Parameters are rebuilt on each call from the current fromLanguage and toLanguage, so a
        // spinner change between recordings takes effect on the next translation.
        tps = new SpeechTranslateParameters.Builder()
                .source("youdaovoicetranslate")
                .from(fromLanguage)
                .to(toLanguage)
                .rate(Constants.RATE_16000)
                .voice(Constants.VOICE_NEW)
                .timeout(100000)
                .build();
        // Runs on the worker thread started from mHandler or onAdClose; lookup delivers its
        // outcome to the listener, whose methods post every view change to handler.
        SpeechTranslate st = SpeechTranslate.getInstance(tps);
        // A fixed request id; each callback receives it back, but none of them reads it.
        String requestId = "requestId";
        st.lookup(audioData, requestId, new TranslateListener() {
            @Override
            public void onResult(final Translate result, String input, String requestId) {
                // The lookup was started off the UI thread, so all view work in the callbacks is
                // posted to handler instead of touching views directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultText.setText("录音文字 : " + result.getQuery());
                        translate = result;
                        tvResult.setVisibility(View.VISIBLE);
                        if (translate == null) {
                            tvCopy.setVisibility(View.GONE);
                            ToastUtils.show(mContext, "请先识别录音");
                        } else {
                            //拿到完整的翻译结果
                            TranslateData data = new TranslateData(System.currentTimeMillis(), translate);
                            // TranslateData wraps the result with the current time; translates()
                            // gives the text that is shown here and later copied by tv_copy.
                            resultStr = data.translates();
                            tvResult.setText("翻译结果：" + "\n" + resultStr);
                            tvCopy.setVisibility(View.VISIBLE);
                        }
                        // Every outcome (single result, error or batch result) restores rl_start
                        // and hides tv_translate so a new recording can begin.
                        rlStart.setVisibility(View.VISIBLE);
                        tvTranslate.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(TranslateErrorCode error, String requestId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing translate and hiding tv_result keeps an older translation from
                        // staying on screen after a failed lookup.
                        translate = null;
                        resultText.setText("未检测到语音，请对准话筒录音！");
                        tvResult.setVisibility(View.GONE);
                        rlStart.setVisibility(View.VISIBLE);
                        tvTranslate.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResult(List<Translate> translates, List<String> input, List<TranslateErrorCode> errorCodes, String requestId) {
                // The batch form only resets the buttons; no text is shown for it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        rlStart.setVisibility(View.VISIBLE);
                        tvTranslate.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * 处理录音状态
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 carries the decibel value from updateMicStatus; message 1 is posted by
            // tv_translate 500 ms after the recorder stops and runs the translate step.
            if (msg.what == 0) {
                double volume = (double) msg.obj;
                // Values above 10 are lowered by 10 before the int cast, e.g. 60.0 dB becomes 50;
                // values of 10 or less pass through unchanged.
                if (volume > 10) {
                    volume -= 10;
                }
                waveLineView.setVolume((int) volume);
            } else if (msg.what == 1) {
                // filePathText holds either the recording prompt or the picked path, so empty text
                // means there is nothing to translate.
                if (TextUtils.isEmpty(filePathText.getText())) {
                    Toast.makeText(mContext, "请录音或选择音频文件", Toast.LENGTH_LONG).show();
                    return;
                }
                // The pay flag is read from preferences "photo_data", key "pay_result", and
                // defaults to false when nothing is stored.
                boolean isPay = PreferenceHelper.get(getContext(), "photo_data", "pay_result", false);
                if (!isPay) {
                    // The helper's result is multiplied by 1000, so it is treated as seconds and
                    // compared with the current time in milliseconds; past that moment an unpaid
                    // user sees the ad dialog instead of an immediate recognition.
                    if (System.currentTimeMillis() > DateUtil.commonChangeUnixDate("yyyy-MM-dd", "2024-06-06") * 1000L) {
                        showDialog();
                    } else {
                        try {
                            resultText.setText("正在识别，请稍等....");
                            // Recognition runs on a new thread because it reads the whole file and
                            // calls the SDK; the waiting text is set first, on the calling thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Recognition reads audioFile, the last recording or the file
                                    // picked through tv_select, whichever came later.
                                    startRecognize(audioFile.getAbsolutePath());
                                }
                            }).start();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Paid users skip both the cutoff check and the ad and go straight to the same
                    // background recognition.
                    try {
                        resultText.setText("正在识别，请稍等....");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                startRecognize(audioFile.getAbsolutePath());
                            }
                        }).start();
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    /**
     * 录音失败监听
     */
    private ExtAudioRecorder.RecorderListener listener = new ExtAudioRecorder.RecorderListener() {

        @Override
        public void recordFailed(int code) {
            // Code 0 is reported as a likely permission problem; any other code gets a generic
            // error toast.
            if (code == 0) {
                Toast.makeText(mContext, "录音失败，可能是没有给权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "发生了未知错误", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 音波UI线程
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        // Kept as one instance so the same object can be posted by updateMicStatus and later
        // removed with removeCallbacks, which matches by instance.
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * 更新话筒状态
     */
    private void updateMicStatus() {
        // Does nothing while recorder is null, so no polling happens before the first recording is
        // built.
        if (recorder != null) {
            // Example: a max amplitude of 1000 with BASE 1 gives a ratio of 1000 and 20 ×
            // log10(1000) = 60 dB; an amplitude of 0 or 1 leaves db at 0 because the log is
            // skipped.
            double ratio = (double) recorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
            // This re-posts itself every SPACE (500 ms), so one call from verifyAudioPermissions
            // keeps the wave updating until tv_translate or onDestroy removes it.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            // The value is sent as message 0 boxed as a Double, which handleMessage unboxes with
            // its (double) cast.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = db;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // rl_start begins a recording through the permission check; tv_select opens a picker for
        // any audio type, and its result arrives in onActivityResult under request code 1.
        if (id == R.id.rl_start) {
            verifyAudioPermissions(getActivity());
        } else if (id == R.id.tv_select) {
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_translate) {
            // The animation and the pending timer are stopped before the recorder, so the polling
            // no longer reads amplitude from a recorder that is about to be stopped and released.
            waveLineView.stopAnim();
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
            try {
                // A positive return from stop counts as a usable recording; zero or less shows a
                // too-short toast, and the recorder is released in both cases.
                int iRet = recorder.stop();
                if (iRet > 0) {
                    if (audioFile != null)
                        filePathText.setText("录音完成,请点击开始翻译");
                } else {
                    Toast.makeText(mContext, "录音时间过短", Toast.LENGTH_SHORT).show();
                }
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The translate step is posted whatever stop returned; handleMessage then only checks
            // that filePathText is not empty.
            mHandler.sendEmptyMessageDelayed(1, 500);
        } else if (id == R.id.tv_copy) {
            // Nothing is copied until a translation has filled resultStr.
            if (TextUtils.isEmpty(resultStr))
                return;
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(resultStr);
            Toast.makeText(mContext, "成功复制到剪切板", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a dialog that outside touches cannot dismiss; its tv_look button dismisses it and
     * moves on to showAd, and recognition does not start from the dialog itself.
     */
    private void showDialog() {
        Dialog aDialog = new Dialog(mContext);
        aDialog.setContentView(R.layout.dialog_ad1);
        aDialog.setCanceledOnTouchOutside(false);
        TextView tvLook = aDialog.findViewById(R.id.tv_look);
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
                showAd();
            }
        });
        aDialog.show();
    }

    /**
     * Plays the reward video if ADManager has one loaded; otherwise it requests a load, and the
     * user has to trigger translation again.
     */
    private void showAd() {
        manager = ADManager.getInstance();
        //在获取到广告后展示
        if (manager.mttRewardVideoAd != null && manager.mIsLoaded) {
            // The listener is set before showing so the close callback is in place; closing the ad
            // reloads an ad and starts recognition of audioFile.
            manager.mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "Callback --> rewardVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "Callback --> rewardVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "Callback --> rewardVideoAd close");
                    // A new ad is requested on close so a later translation can find one ready,
                    // then recognition starts on a worker thread as in mHandler.
                    manager.loadRewardVideoAd(mContext);
                    resultText.setText("正在识别，请稍等....");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startRecognize(audioFile.getAbsolutePath());
                        }
                    }).start();
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "Callback --> rewardVideoAd complete");
                    // Completion only requests the next ad; recognition waits for onAdClose.
                    manager.loadRewardVideoAd(mContext);
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, "Callback --> rewardVideoAd error");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Log.e(TAG, "Callback --> " + logString);
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                }
            });
            //展示广告，并传入广告展示的场景
            manager.mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // The shown ad object is dropped right away so the same ad is not shown a second time;
            // the listener's load calls request a replacement.
            manager.mttRewardVideoAd = null;
        } else {
            // The toast is followed by a load request, so a later translation can find an ad
            // ready.
            Toast.makeText(mContext, "请先加载广告", Toast.LENGTH_SHORT).show();
            manager.loadRewardVideoAd(mContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the wave view is hidden on pause; recording and the polling timer keep running
        // until tv_translate or onDestroy.
        waveLineView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen goes away is stopped, so the microphone and
        // the temp file are let go.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (recorder != null) {
            recorder.stop();
            recorder.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves audioFile and the path text as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // The resolved path is shown and becomes the file that recognition reads. It also
                // makes the empty check in mHandler pass.
                String path = FileUtils.getPath(mContext, uri);
                filePathText.setText(path);
                // When the path cannot be resolved, setText(null) shows nothing, so the empty
                // check in mHandler asks for a recording or file, and audioFile keeps its previous
                // file.
                if (path != null)
                    audioFile = new File(path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
