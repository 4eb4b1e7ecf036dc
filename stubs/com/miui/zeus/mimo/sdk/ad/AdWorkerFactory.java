/*
 * Stand-in for Xiaomi's Mimo ad SDK (ad services are not rebuilt here). A load is answered at once;
 * a shown ad is a plain view in its container, which the player closes on the next turn of the main
 * loop (a reward video plays to its end first); a banner stays until it is recycled.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new AdWorker(context, container, listener, type);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String positionId, AdType type) {
        // This stub ignores positionId and starts with no listener, so load before setListener
        // fails on null; the real SDK uses the id to choose the ad position.
        return new AdWorker(context, null, null, type);
    }

    private static class AdWorker implements IAdWorker, IRewardVideoAdWorker {
        private final Context context;
        private final ViewGroup container;
        private final AdType type;
        private MimoAdListener listener;
        private TextView adView;
        private boolean ready;

        AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            load(null);
        }

        @Override
        public void load(String positionId) {
            ready = true;
            listener.onAdLoaded(1);
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show() {
            present();
            if (listener instanceof MimoRewardVideoListener) {
                ((MimoRewardVideoListener) listener).onVideoStart();
                ((MimoRewardVideoListener) listener).onVideoComplete();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    recycle();
                    listener.onAdDismissed();
                }
            });
        }

        @Override
        public void loadAndShow(String positionId) {
            load(positionId);
            present();
        }

        @Override
        public void recycle() {
            ready = false;
            if (adView != null) {
                container.removeView(adView);
            }
            adView = null;
        }

        private void present() {
            ready = false;
            if (container != null) {
                adView = new TextView(context);
                adView.setText(type.name());
                container.addView(adView);
            }
            listener.onAdPresent();
        }
    }
}
