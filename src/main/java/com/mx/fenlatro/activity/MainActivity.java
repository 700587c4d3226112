/*
 * Shows the voice screen and, at creation, starts loading the reward video ad so it can be shown
 * later.
 */
package com.mx.fenlatro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mx.fenlatro.R;
import com.mx.fenlatro.ad.ADManager;
import com.mx.fenlatro.fragment.VoiceFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the existing VoiceFragment, so a second
        // one is added only on a fresh start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fl_content, new VoiceFragment()).commit();
        }
        //提前加载激励视频，翻译时即可展示
        ADManager.getInstance().loadRewardVideoAd(this);
    }
}
