/* Stand-in for Xiaomi's Mimo ad SDK (ad services are not rebuilt here): an interstitial or banner ad. */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String positionId);

    boolean isReady();

    void show();

    void loadAndShow(String positionId);

    void recycle();
}
