/* Stand-in for Xiaomi's Mimo ad SDK (ad services are not rebuilt here): what a reward video tells its app. */
package com.miui.zeus.mimo.sdk.listener;

public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
