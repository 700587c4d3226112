/*
 * Stand-in for the reward-ad SDK, which is not rebuilt here: the scene an ad is shown in.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
