/*
 * Process-wide singleton that loads one reward video ad and keeps it for later display.
 * loadRewardVideoAd clears mIsLoaded before the request, and the listener stores the ad and sets
 * the flag when it arrives, so the flag reads false until a load completes.
 */
package com.mx.fenlatro.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告管理，加载好的广告放在 mttRewardVideoAd 中等待展示
 */
public class ADManager {
    private static ADManager sInstance;
    public TTRewardVideoAd mttRewardVideoAd;
    public boolean mIsLoaded;

    public static synchronized ADManager getInstance() {
        if (sInstance == null) {
            sInstance = new ADManager();
        }
        return sInstance;
    }

    public void loadRewardVideoAd(Context context) {
        mIsLoaded = false;
        new TTAdNative(context).loadRewardVideoAd(new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mIsLoaded = true;
            }
        });
    }
}
