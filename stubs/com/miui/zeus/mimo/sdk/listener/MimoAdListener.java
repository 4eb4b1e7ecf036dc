/* Stand-in for Xiaomi's Mimo ad SDK (ad services are not rebuilt here): what an ad tells its app. */
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int size);

    void onStimulateSuccess();
}
