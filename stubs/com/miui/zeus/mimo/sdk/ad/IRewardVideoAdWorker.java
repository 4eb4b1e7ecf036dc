/* Stand-in for Xiaomi's Mimo ad SDK (ad services are not rebuilt here): a rewarded video ad. */
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {
    void setListener(MimoRewardVideoListener listener);

    void load();

    boolean isReady();

    void show();

    void recycle();
}
