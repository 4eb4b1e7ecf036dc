/*
 * Bridges a native game engine to Android services. init, called with the host activity, shows a
 * splash dialog, applies immersive mode, records device identifiers, asks ccavjmdiejrsa for a
 * switch value, and builds interstitial, banner and rewarded-video ad workers whose listeners set
 * shared boolean flags. Later calls from native code, such as playAd, showNativeAd, showBannerAd,
 * purchase and doSdkLogin, read those flags, post UI work with runOnUiThread, and report back
 * through the native methods using the long callback handle they were given. Retry and cooldown
 * timers are Handlers with a 60-second delayed message, and a null handler field means nothing is
 * pending. init has to run before the other instance methods, since almost all of them dereference
 * targetActivity.
 */
package com.priberen.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.catchers.priberen.mi.ZCActivity;
import com.catchers.priberen.mi.ZCNotificationService;
import com.catchers.priberen.mi.ZCSplashDialog;
import com.catchers.priberen.mi.basegameutils.RSAUtil;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

import ttx.zxc.ssx.cczd.CallBackIniTheNew;
import ttx.zxc.ssx.cczd.ccavjmdiejrsa;

public class JNIHelper {

    final int VIDEO_REQUEST = 12362628;
    final int GMS_REQUEST = 1337;
    final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1338;
    static final String APPID = "YOUR_APP_ID";
    static final String ChanelID = "douyin";
    public static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoXFRlbdy04ZVet9vjcK9uJUeJfcuvEMjNiw83bIF7SFsqIFR1FZ3iA8SM33yfjuRh1bN6mx3UwMEI8A1mBI1YFBH37gySTMN9HDXLzTrqeh6LspJ3qfTrn5Jxh8hJ8uS/oyYRwhypRvf/XZfrMMTbev4LMs3mrBlS6cC8I2AagmSblkKqJMnPcPxn1wZpcCDZwghTMn72WMcjb+BKAPmQBdtVIEUpB9c/I7MWO819epD6MJAW0i0dsL2jRAUvdmrc4M+woQkf3/LLTs1zo93p+AYnSMZIorsuQzLjufFNPBdVGaTHUE1JFd/FMG3YSRHmEuGYf4kOXWjx1Xqa4bJwQIDAQAB";
    /**
     * Public key that encryptString hands to RSAUtil.encryptByPublicKey.
     */
    public static final String global_strPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf2AivS+jd9adswHCJ5Fxccj+TtcaLCVK9vvB1qnjYotPvkSdmN2FzfkWiu/S+4hmcr8qJ+PSF1ujyNz75s20kidFz3T2ErDS1ZnwF8yhBNl5GmTaZQdTOdKDi1OFxSirHXjEouGH7hJV0NpX45Xb4sqf0sgIdLs1yIGBAenG6NwIDAQAB";

    /**
     * Set to true by quitApplication just before the activity is finished.
     */
    private boolean killNative = false;
    private String mAndroidID = "";
    private String mImei = "";
    private String mImsi = "";
    private String mMacAddress = "";
    private String mIP = "";
    /**
     * Handle for a pending sign-in; onSignInFailed reads it and then resets it to 0.
     */
    private long mSignInCallback = 0;
    private long mGMSIntentCallback = 0;
    /**
     * Screen-bright wake lock created in init; setWakeLock acquires it with a timeout or releases
     * it.
     */
    PowerManager.WakeLock mWakeLock;

    private boolean mDebugLogEnabled = false;
    private boolean mProductionMode = true;
    private ZCActivity targetActivity;
    protected ZCSplashDialog splashDialog;

    /**
     * Recycled in exit along with the other ad workers.
     */
    private IAdWorker splashAdWorker;
    private IAdWorker interstitialAdWorker;
    private IAdWorker bannerAdWorker;
    /**
     * Rewarded-video worker: loadAd loads it, playAd shows it, and its listener drives canWatchAd,
     * requestingVideoAd and videoAdPlayComplete.
     */
    private IRewardVideoAdWorker videoAdWoker;
    /**
     * True once a rewarded video has loaded; cleared when playAd starts playback or loadAd starts
     * a new request.
     */
    private boolean canWatchAd = false;
    public static final String TAG = "ZCActivity";
    /**
     * True while a rewarded-video load is in flight; the listener clears it on both load and
     * failure.
     */
    private boolean requestingVideoAd = false;
    /**
     * Callback handle from the latest playAd call, reported through playAdCallback when the video
     * is dismissed or cannot be shown.
     */
    private long currentAdCallback;
    /**
     * Cleared by onVideoStart and set by onVideoComplete, so on dismissal it tells whether the
     * current video was watched to the end.
     */
    private boolean videoAdPlayComplete;
    private boolean playingAd = false;

    /**
     * Set when an interstitial finishes loading and cleared by hideNativeAd; showNativeAd does
     * nothing while it is false.
     */
    private boolean canShowInterstitialAd;
    /**
     * Non-null while a delayed interstitial reload is pending, so repeated failures schedule only
     * one retry.
     */
    private Handler interstitialAdRetryHandler;
    /**
     * Non-null while a delayed rewarded-video reload is pending; the handler clears it after it
     * calls loadAd.
     */
    private Handler videoAdRetryHandler;

    /**
     * Banner cooldown timer; non-null while a 60-second cooldown is pending, and tryShowBannerAd
     * clears it.
     */
    private Handler loadBannerAdHandler;
    /**
     * True when the banner cooldown has elapsed; AppRateInit and the end of each cooldown set it,
     * and showing a banner clears it.
     */
    private boolean bannerCDDone;
    /**
     * Whether native code wants a banner; showBannerAd sets it and hideBannerAd clears it.
     */
    private boolean canShowBannerAd;
    /**
     * Whether a banner has been requested and not hidden since; tryShowBannerAd returns early
     * while it is true.
     */
    private boolean bannerADIsShow;

    // 支付码
    private String productCode = "YOUR_PRODUCT_CODE";
    private String miSplashAdPosID = "YOUR_MI_SPLASH_AD_POS_ID";
    private String miBannerAdPosID = "YOUR_MI_BANNER_AD_POS_ID";
    private String miInterstitialAdPosID = "YOUR_MI_INTERSTITIAL_AD_POS_ID";
    private String miVideoAdPosID = "YOUR_MI_VIDEO_AD_POS_ID";
    /**
     * The starting value is replaced during init by caculateStatusBarHeight, which writes 0 if the
     * system dimension is not found.
     */
    private int statusBarHeight = 47;
    /**
     * Read only by hasWritePermission.
     */
    private boolean permissionsGranted = true;
    /**
     * Switch value delivered by the initEnd callback in init; it stays 0 until then. It selects
     * the showNativeAd probability and the result of openAccount.
     */
    private int adSwitch;

    static {
        // Loads the fmod native library once, when the class is first initialised.
        System.loadLibrary("fmod");
    }

    /**
     * Inner, non-static class, so each Product needs an enclosing JNIHelper instance; queryResult
     * passes an array of them to native code.
     */
    public class Product {
        public String productId;
        public String title;
        public String desc;
        public String priceString;
        public float price;
        public String unit;
        public String purchaseToken;
        public boolean owned;

        public Product(String productId, String title, String desc, String priceString, float price, String unit, boolean owned, String purchaseToken) {
            this.productId = productId;
            this.title = title;
            this.desc = desc;
            this.priceString = priceString;
            this.price = price;
            this.unit = unit;
            this.owned = owned;
            this.purchaseToken = purchaseToken;
        }
    }

    /**
     * Sets up everything else the helper uses. The order matters: targetActivity must be assigned
     * before initActivity and the services, and the ad workers are created last, inside one try
     * block.
     */
    public void init(final ZCActivity target) {
        targetActivity = target;
        // Native initialisation runs first, before the splash dialog is shown.
        this.initActivity();
        splashDialog = new ZCSplashDialog(targetActivity);
        splashDialog.show();
        setImmersiveMode(targetActivity.getWindow());
        this.setUiChangeListener();
        // The wake lock is only created here, not acquired; setWakeLock controls it later.
        mWakeLock = ((PowerManager) targetActivity.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        mAndroidID = Settings.Secure.getString(targetActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The IMEI is read only when READ_PHONE_STATE is granted; otherwise mImei stays an empty
        // string.
        if (targetActivity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mImei = ((TelephonyManager) targetActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        WifiInfo wifiInfo = ((WifiManager) targetActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        mMacAddress = wifiInfo.getMacAddress();
        mIP = Formatter.formatIpAddress(wifiInfo.getIpAddress());

        // Registers a callback whose initEnd value replaces adSwitch every time it fires; the
        // value is only logged and stored.
        ccavjmdiejrsa.tinicsadfe(targetActivity, targetActivity, "700013", "2022", "", new CallBackIniTheNew() {
            @Override
            public void initEnd(int isOpen) {
                adSwitch = isOpen;
                Log.e("当前开关值==", "==当前开关值==" + isOpen);
            }

        });

        this.caculateStatusBarHeight(targetActivity);

        // Reads an int from the "privacy" preferences with a default of 0; only the value 1 tells
        // MiCommplatform that the user agreed.
        int privacyAccept = targetActivity.getSharedPreferences("privacy", Context.MODE_PRIVATE).getInt("privacyAcceptInt", 0);
        Log.e(TAG, "privacyAccept: " + privacyAccept);
        if (privacyAccept == 1) {
            MiCommplatform.getInstance().onUserAgreed(targetActivity);
        }
        // If any worker creation throws, the exception is printed and the workers after it stay
        // null.
        try {
            // The interstitial is attached to the window's decor view, so it draws over the whole
            // game.
            interstitialAdWorker = AdWorkerFactory.getAdWorker(targetActivity, (ViewGroup) targetActivity.getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onAdPresent() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdDismissed() {
                    // A dismissed interstitial goes through hideNativeAd, which clears
                    // canShowInterstitialAd and starts loading the next one.
                    hideNativeAd();
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.e(TAG, "interstitialAd onAdFailed: " + msg);
                    // Only one retry is scheduled at a time. After 60000 ms (1000 * 60) the
                    // handler calls hideNativeAd to reload, then clears the field so a later
                    // failure can schedule again.
                    if (interstitialAdRetryHandler == null) {
                        interstitialAdRetryHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                try {
                                    hideNativeAd();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                interstitialAdRetryHandler = null;
                            }
                        };
                        interstitialAdRetryHandler.sendEmptyMessageDelayed(0, 1000 * 60);
                    }
                }

                @Override
                public void onAdLoaded(int i) {
                    // The interstitial can be shown only after this fires; showNativeAd checks the
                    // flag.
                    canShowInterstitialAd = true;
                }

                @Override
                public void onStimulateSuccess() {

                }
            }, AdType.AD_INTERSTITIAL);
            interstitialAdWorker.load(miInterstitialAdPosID);

            // The banner container is half the screen width and pinned to the bottom centre; on a
            // 1080-pixel-wide screen it is 540 pixels wide.
            int screenWidth = targetActivity.getResources().getDisplayMetrics().widthPixels;
            FrameLayout frameLayout = new FrameLayout(targetActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            targetActivity.addContentView(frameLayout, params);

            bannerAdWorker = AdWorkerFactory.getAdWorker(targetActivity, frameLayout, new MimoAdListener() {
                @Override
                public void onAdLoaded(int i) {

                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "bannerAd onAdFailed: " + s);
                    // A failed banner is hidden, which also starts the 60-second cooldown before
                    // the next try.
                    tryHideBannerAd();
                }

                @Override
                public void onAdPresent() {
                }

                @Override
                public void onAdClick() {
                    // A banner click hides it, the same as a failure.
                    tryHideBannerAd();
                }

                @Override
                public void onAdDismissed() {
                    // tryHideBannerAd may already have scheduled a cooldown, so the null check
                    // avoids starting a second timer.
                    tryHideBannerAd();
                    if (loadBannerAdHandler == null) {
                        targetActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler is created inside runOnUiThread so it binds to the
                                // main looper, and the delayed message also runs on the UI thread.
                                loadBannerAdHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        bannerCDDone = true;
                                        tryShowBannerAd();
                                    }
                                };
                                loadBannerAdHandler.sendEmptyMessageDelayed(0, 1000 * 60);
                            }
                        });
                    }
                }

                @Override
                public void onStimulateSuccess() {
                }
            }, AdType.AD_BANNER);

            // Built with the application context rather than the activity, unlike the other two
            // workers.
            videoAdWoker = AdWorkerFactory.getRewardVideoAdWorker(targetActivity.getApplicationContext(), miVideoAdPosID, AdType.AD_REWARDED_VIDEO);
            videoAdWoker.setListener(new MimoRewardVideoListener() {
                @Override
                public void onAdPresent() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdDismissed() {
                    // Result code 1 means the video ran to completion and 2 means it was closed
                    // early; playAd uses code 2 as well when no video is loaded.
                    if (videoAdPlayComplete) {
                        playAdCallback(1, currentAdCallback);
                    } else {
                        playAdCallback(2, currentAdCallback);
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "videoAd onAdFailed: " + s);
                    // Clearing the flag lets the scheduled loadAd retry go past its early-return
                    // check.
                    requestingVideoAd = false;
                    targetActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread so the retry Handler binds to the main looper;
                            // a non-null field means a retry is already waiting.
                            if (videoAdRetryHandler == null) {
                                videoAdRetryHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        try {
                                            loadAd();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        videoAdRetryHandler = null;
                                    }
                                };
                                videoAdRetryHandler.sendEmptyMessageDelayed(0, 1000 * 60);
                            }
                        }
                    });
                }

                @Override
                public void onAdLoaded(int i) {
                    // The ad is ready to play, and the in-flight request has ended.
                    canWatchAd = true;
                    requestingVideoAd = false;
                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onVideoStart() {
                    // Reset for each new video so a completion from an earlier video does not
                    // count.
                    videoAdPlayComplete = false;
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {
                    videoAdPlayComplete = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread; AppRate shows the dialog only when the thresholds set in AppRateInit
     * are met.
     */
    public void ShowRateDialogIfMeetsConditions() {

        Log.d(TAG, "ShowRateDialogIfMeetsConditions");
        targetActivity.runOnUiThread(new Runnable() {
            public void run() {
                AppRate.showRateDialogIfMeetsConditions(targetActivity);
            }
        });
    }

    /**
     * Returns the application meta-data bundle, which Android leaves null when the manifest
     * declares none.
     */
    private Bundle getActivityMeta() throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = targetActivity.getPackageManager().getApplicationInfo(targetActivity.getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData;
    }

    /**
     * Returns 0 when the package lookup fails; compairVersion then treats any positive server
     * version as newer.
     */
    public int getVersionCode() {
        int v = 0;
        try {
            v = targetActivity.getPackageManager().getPackageInfo(targetActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            v = 0;
        }
        return v;
    }

    /**
     * Returns an empty string when the package cannot be found, logging the error only if debug
     * logging is on.
     */
    public String getVersionName() {
        try {
            String pn = targetActivity.getPackageName();
            PackageInfo pi = targetActivity.getPackageManager().getPackageInfo(pn, 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            if (mDebugLogEnabled) {
                Log.d(TAG, e.toString());
            }
            return "";
        }
    }

    /**
     * Returns null when RSAUtil throws for any reason, so callers have to handle null.
     */
    public String encryptString(String raw) {
        String result = null;
        try {
            result = RSAUtil.encryptByPublicKey(raw, global_strPublicKey);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Fades the splash out over the given duration and discards it when the animation ends. The
     * null check runs on the calling thread, and splashDialog is set to null only after the fade,
     * so a call made during the fade starts another fade.
     */
    public void discardSplashDialog(final int duration) {
        System.gc();

        if (splashDialog != null) {
            targetActivity.runOnUiThread(new Runnable() {
                public void run() {
                    splashDialog.fadeOut(duration, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            splashDialog.discard();
                            splashDialog = null;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Hides the navigation and status bars. With the sticky flag they come back only briefly after
     * a swipe; on devices below KitKat nothing changes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setImmersiveMode(Window window) {
        // Set the content to appear under the system bars so that the
        // content doesn't resize when the system bars hide and show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // hide nav bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * On KitKat and later, listens for system UI changes and re-applies immersive mode whenever
     * the fullscreen bit has been cleared.
     */
    protected void setUiChangeListener() {
        if (mDebugLogEnabled) {
            Log.d(TAG, "setUiChangeListener");
        }
        // Setup UI Change Listener on Android API 19 and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            targetActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Re-apply immersive mode when the system leaves full screen
                            // to show the bars.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                setImmersiveMode(targetActivity.getWindow());
                            }
                        }
                    });
        }
    }

    /**
     * The handle is copied and reset before signInResult runs, so a stale handle is never reported
     * twice.
     */
    public void onSignInFailed() {
        long callback = mSignInCallback;
        mSignInCallback = 0;
        signInResult(false, "", callback);
    } // onSignInFailed


    /**
     * Only logs; queryResult is never sent from here.
     */
    public void queryInventory(String[] productIds, long callback) {
        if (mDebugLogEnabled) {
            Log.d(TAG, "queryInventory");
        }
    } // queryInventory

    /**
     * orderId becomes the order id sent to MiCommplatform and is passed as both payload and
     * productId to purchaseResult. The SDK count is always 1.
     */
    public void purchase(String ProductId, String orderId, String productName, String productDesc, int quantity, long callback, long extraCallback) {
        if (mDebugLogEnabled) {
            Log.d(TAG, "purchase(" + ProductId + ")");
        }
        targetActivity.runOnUiThread(new Runnable() {
            public void run() {
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                miBuyInfo.setCpOrderId(orderId);
                miBuyInfo.setProductCode(ProductId);
                miBuyInfo.setCount(1);
                MiCommplatform.getInstance().miUniPay(targetActivity, miBuyInfo, new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int i) {
                        Log.e(TAG, "finishPayProcess: " + i);
                        // Only code 0 counts as a successful payment; every other code, listed or
                        // not, reports failure, with consumable always false.
                        switch (i) {
                            case 0://支付成功
                                // 发放道具
                                purchaseResult(true, false, orderId, orderId, callback);
                                break;
                            case -18006:
                                purchaseResult(false, false, orderId, orderId, callback);
                                break;
                            case -18004:
                                purchaseResult(false, false, orderId, orderId, callback);
                                break;
                            case -18003:
                                purchaseResult(false, false, orderId, orderId, callback);
                                break;
                            default:
                                purchaseResult(false, false, orderId, orderId, callback);
                                break;
                        }
                    }
                });
            }
        });
    } // purchase

    /**
     * Only logs the array reference; nothing is consumed.
     */
    public void consume(String[] productInvoice) {
        if (mDebugLogEnabled) {
            Log.d(TAG, "consume(" + productInvoice.toString() + ")");
        }
    } // consume


    /**
     * Acquires only when not already held and releases only when held, so repeating the same
     * request changes nothing. The duration is a timeout in milliseconds, after which the lock
     * releases itself.
     */
    public void setWakeLock(boolean shouldLock, long duration) {
        boolean isLocked = mWakeLock.isHeld();
        if (!shouldLock && isLocked) {
            mWakeLock.release();
        } else if (shouldLock && !isLocked) {
            mWakeLock.acquire(duration);
        }
    } // setWakeLock

    /**
     * Only logs when debug logging is on; unlockResult is not sent.
     */
    public void unlockAchievement(String key, long callback) {
        if (mDebugLogEnabled) {
            Log.d(TAG, "unlockAchievement: " + key);
        }
    } // unlockAchievement
    /**
     * Only logs; getPlayerScoreResult is not sent.
     */
    public void getPlayerScoreOnLeaderboard(String leaderboardID, long callback) {
        Log.i(TAG, "getPlayerScoreOnLeaderboard: " + leaderboardID);
    } // getPlayerScoreOnLeaderboard

    /**
     * The rate dialog becomes eligible after 2 days since install and 10 launches, reminding 2
     * days after the user picks later. The method also sets bannerCDDone so the first showBannerAd
     * can show a banner without waiting out a cooldown.
     */
    public void AppRateInit() {
        AppRate.with(targetActivity)
                .setInstallDays(2)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        Log.d(ZCActivity.class.getName(), Integer.toString(which));
                    }
                })
                .setTitle("Zombie Catchers")
                .monitor();
        bannerCDDone = true;
    }

    /**
     * The fixed platform tag that native code reads.
     */
    public String getCurrentPlatform() {
        return "MI";
    }

    /**
     * Always "0"; no player id is looked up.
     */
    public String getPlayerId() {
        return "0";
    }

//////////////////////////////////////////////
//
// Native callbacks
//
//////////////////////////////////////////////

    public native void signInResult(boolean success, String displayName, long callback);

    /**
     * Native setup that init calls before anything else.
     */
    public native void initActivity();

    public native void initSDKState(String[] products, boolean productsReady);

    public native void preloadDictionaryCallback(boolean success, String lang, long callback);

    public native void loadSnapshotCallback(boolean success, byte[] rawValue, long callback);

    /**
     * Reports a purchase outcome; purchase passes orderId for both payload and productId.
     */
    public native void purchaseResult(boolean success, boolean consumable, String payload, String productId, long callback);

    public native void unlockResult(boolean success, long callback);

    /**
     * Reports the rewarded-video outcome: 1 for a completed video, 2 for one closed early or not
     * available.
     */
    public native void playAdCallback(int position, long callback);

    public native void queryResult(boolean success, Product[] products, String payload, long callback);

    public native void getPlayerScoreResult(long score, long callback);

    public native void PurchaseOwnedCallback(String productId, long type);

    public native void connectionResult(boolean result, String data, long type);

    public native void dialogResult(int which, long callback);

    public native void verifyCallback(int result, long callback);

    /**
     * Does nothing; init already creates all the ad workers.
     */
    public void initAd() {

    }

    public void showSplashAd() {

    }

    /**
     * Called by showNativeAd just before it shows an interstitial.
     */
    public native void adNoRefreshCallback(long callback);

    public void openCommunity() {

    }

    public void openContactUs() {

    }

    public void zcRegister(String key, boolean o, boolean not, int active) {

    }

    public void onSignInSucceeded() {

    }

    public void signIn(long callback) {

    }

    public void signOut() {

    }

    /**
     * Always false; sign-in is not handled through this path.
     */
    public boolean isSignedIn() {
        return false;
    }

    public void setLogoutCallback(long callback) {

    }

    public native void sdkLogoutCallback(long callback);

    // leaderboard functions
    public void submitScore(String leaderboardID, int score, long callback) {

    }

    public void showLeaderboard(String leaderboardId, long callback) {

    }

    public void showAchievements(long callback) {

    }


    public void connectStore(long callback) {

    }

    public void CheckOwnedPurchaseOrder(long callback) {

    }

    public native void submitScoreResult(boolean success, long callback);

    public void incrementAchievement(String achievement, int steps, long callback) {

    }

    public void setAchievementSteps(String achievement, int steps, long callback) {

    }

    public void consumableOwned(String productId) {

    }


    /**
     * True tells native code to use doSdkLogin for login.
     */
    public boolean useSdkLogin() {
        return true;
    }

    /**
     * True tells native code to leave the app through exit and the SDK exit dialog.
     */
    public boolean useSdkExit() {
        return true;
    }

    /**
     * Receives the doSdkLogin result; on success sdkExpand is a JSON string holding uid and
     * session.
     */
    public native void sdkLoginCallback(boolean success, String uid, String sessionId, String sdkExpand, long callback);

    private void showPermissionDialog() {

    }

    /**
     * Returns the Android ID captured in init, not the IMEI.
     */
    public String getDeviceId() {
        return this.mAndroidID;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getIMEI() {
        return this.mImei;
    }

    public String getMacAddress() {
        return this.mMacAddress;
    }

    public String getIP() {
        return this.mIP;
    }

    /**
     * True only if there is an active network that reports itself both connected and in the
     * CONNECTED state.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.targetActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
                    && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }

            return false;
        }
    }

    /**
     * Returns early only while a request is in flight and no video has loaded yet. Otherwise it
     * recycles the worker, clears canWatchAd and starts a new load; the listener later sets
     * canWatchAd or schedules a retry.
     */
    public void loadAd() {
        if (requestingVideoAd) {
            if (!canWatchAd) {
                return;
            }
        }

        try {
            if (videoAdWoker != null) {
                videoAdWoker.recycle();
            }
            canWatchAd = false;
            requestingVideoAd = true;
            videoAdWoker.load();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The handle is stored first so that both the dismiss listener and the fallback dialog report
     * to this call.
     */
    public void playAd(long callback) {
        currentAdCallback = callback;

        if (canWatchAd) {
            // Cleared before showing so a second playAd does not replay the same video.
            canWatchAd = false;
            playingAd = true;
            targetActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        videoAdWoker.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            // With no video loaded, a dialog that cannot be cancelled is shown, and its only
            // button reports code 2.
            targetActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(targetActivity)
                            .setMessage("广告未加载，请稍后再试")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    playAdCallback(2, currentAdCallback);
                                }
                            }).setCancelable(false).show();
                }
            });
        }
    }

    /**
     * Reflects only whether a video has loaded; it does not start a load.
     */
    public boolean canPlayAd() {
        return canWatchAd;
    }

    /**
     * Shows the SDK exit dialog on the UI thread. Only code 10001 recycles the ad workers and
     * kills the process; any other code does nothing.
     */
    public void exit() {
        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miAppExit(targetActivity, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        switch (code) {
                            case 10001:
                                try {
                                    // If any recycle call throws, the rest are skipped, but the
                                    // process is still killed.
                                    splashAdWorker.recycle();
                                    interstitialAdWorker.recycle();
                                    bannerAdWorker.recycle();
                                    videoAdWoker.recycle();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                android.os.Process.killProcess(android.os.Process.myPid());
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a custom event with one string value to MobclickAgent.
     */
    public void uploadUMCustomEvent(String name, String msg) {
        MobclickAgent.onEvent(targetActivity, name, msg);
    }


    /**
     * Passes the level straight through to UMGameAgent.
     */
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    /**
     * The interstitial is shown only if one has loaded and a random draw in [0, 1) is below the
     * probability. A non-first call uses 1.0, so it always shows. A first call uses adSwitch: 0
     * gives 0.3, 1 gives 0.5, 2 gives 0.7, 3 gives 1.0, and any other value gives 0, so it never
     * shows.
     */
    public void showNativeAd(boolean isFirst, long callback) {
        if (canShowInterstitialAd) {
            float probability = 1f;
            if (isFirst) {
                switch (adSwitch) {
                    case 0:
                        probability = 0.3f;
                        break;
                    case 1:
                        probability = 0.5f;
                        break;
                    case 2:
                        probability = 0.7f;
                        break;
                    case 3:
                        probability = 1.0f;
                        break;
                    default:
                        probability = 0f;
                        break;
                }
            }
            if (Math.random() < probability) {
                // Native code is told before the show is posted, and only when the draw succeeds.
                adNoRefreshCallback(callback);
                targetActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tryShowNativeAd();
                    }
                });
            }
        }
    }

    /**
     * The dialog appears only when the server version is strictly greater; for example, server 12
     * against local 11 prompts, while 11 against 11 does not. Cancel just closes it.
     */
    public void compairVersion(int serverVersion) {
        int localVersion = getVersionCode();

        if (serverVersion > localVersion) {

            targetActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(targetActivity).setMessage("哎呀！游戏有新版本了！\n点击更新进行更新")
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showDownloadUrl();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create().show();
                }
            });
        }
    }

    /**
     * Opens the store details page for this app's package in whichever activity handles
     * ACTION_VIEW.
     */
    private void showDownloadUrl() {
        //用Uri的parse方法解析URL
        Uri uri = Uri.parse("https://app.mi.com/details?id=" + targetActivity.getPackageName());
        //创建Intent，该Intent的动作是ACTION_VIEW
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        targetActivity.startActivity(it);
    }


    /**
     * Shows only when the worker reports ready; a call at any other time does nothing, and
     * exceptions are printed.
     */
    public void tryShowNativeAd() {
        try {
            if (interstitialAdWorker.isReady()) {
                interstitialAdWorker.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the ready flag before reloading so showNativeAd cannot use a spent ad.
     */
    private void hideNativeAd() {
        canShowInterstitialAd = false;
        try {
            interstitialAdWorker.load(miInterstitialAdPosID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clearing the timer field first lets a later hide schedule a fresh cooldown.
     */
    private void tryShowBannerAd() {
        loadBannerAdHandler = null;
        // A banner is requested only if native code wants one and the cooldown is over.
        if (canShowBannerAd && bannerCDDone) {

            if (bannerADIsShow)
                return;

            targetActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        bannerAdWorker.loadAndShow(miBannerAdPosID);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // These flags are set on the calling thread before the posted load runs, so repeated
            // calls return early instead of loading twice.
            bannerADIsShow = true;
            bannerCDDone = false;
        }
    }

    /**
     * Works only when a banner is marked shown. It recycles the worker on the UI thread and then
     * starts the 60-second cooldown, unless one is already pending.
     */
    private void tryHideBannerAd() {
        if (bannerADIsShow) {
            targetActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerAdWorker != null) {
                        try {
                            bannerAdWorker.recycle();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    bannerADIsShow = false;
                    if (loadBannerAdHandler == null) {
                        targetActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After 60000 ms the cooldown ends, and tryShowBannerAd shows a
                                // banner again if canShowBannerAd is still true.
                                loadBannerAdHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        bannerCDDone = true;
                                        tryShowBannerAd();
                                    }
                                };
                                loadBannerAdHandler.sendEmptyMessageDelayed(0, 1000 * 60);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Records the request, so a banner refused now because of the cooldown still appears when the
     * cooldown ends.
     */
    public void showBannerAd(long callback) {
        canShowBannerAd = true;
        tryShowBannerAd();
    }

    /**
     * Clears the request first, so a cooldown that ends later will not bring the banner back.
     */
    public void hideBannerAd() {
        canShowBannerAd = false;
        tryHideBannerAd();
    }

    /**
     * Passes the purchase details straight through to UMGameAgent.buy.
     */
    public void playerConsume(String recharge_name, int count, double totalPrice) {
        UMGameAgent.buy(recharge_name, count, totalPrice);
    }

    /**
     * True for any positive switch value; false for 0, the value before initEnd reports.
     */
    public boolean openAccount() {
        return adSwitch > 0;
    }


    /**
     * Only code 0 is a success; it builds a JSON object with uid and session and passes it as
     * sdkExpand. Codes -102, -12 and any unlisted code report failure with empty strings, and
     * -18006 sends no callback at all.
     */
    public void doSdkLogin(int sdkIndex, long callback, long extraCallback) {
        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miLogin(targetActivity, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                        Log.i(TAG, "finishLoginProcess: " + code);
                        switch (code) {
                            case 0: {
                                String uid = miAccountInfo.getUid();
                                String session = miAccountInfo.getSessionId();
                                JSONObject extend = new JSONObject();
                                try {
                                    extend.put("uid", uid);
                                    extend.put("session", session);
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage());
                                }
                                sdkLoginCallback(true, uid, session, extend.toString(), callback);
                                break;
                            }
                            case -102:
                            case -12: {
                                sdkLoginCallback(false, "", "", "", callback);
                                break;
                            }
                            case -18006:
                                // no callback for this code
                                break;
                            default:
                                sdkLoginCallback(false, "", "", "", callback);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Always reports result 0 without checking anything.
     */
    public void doVerify(long callback) {
        verifyCallback(0, callback);
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button calls quitApplication, so the game
     * ends once it is confirmed.
     */
    public void antiIndulgence() {
        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(targetActivity)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                quitApplication();
                            }
                        }).setMessage("您帐号的当日累积游戏时长已达一小时,如需继续游戏请至平台用户中心完成实名认证,未成年人将受到健康游戏时长防沉迷保护。")
                        .setCancelable(false).create().show();
            }
        });
    }

    /**
     * "pt" is mapped to the pt-BR locale, and any other code builds a locale for that language
     * only. Both the JVM default and the activity's resource configuration are updated, so later
     * getString calls use the new language.
     */
    public void setDefaultLocale(String lang) {
        if (mDebugLogEnabled) {
            Log.d(TAG, "setting new locale: " + lang);
        }
        Locale locale;

        if (lang.equals("pt")) {
            // default to brazilian for portuguese
            locale = new Locale("pt", "BR");
        } else {
            locale = new Locale(lang);
        }
        Locale.setDefault(locale);

        Resources resources = targetActivity.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    } // setDefaultLocale

    /**
     * Returns only the language part of the default locale; after setDefaultLocale("pt") it
     * returns "pt".
     */
    public String getDefaultLocale() {
        return Locale.getDefault().getLanguage();
    } // getDefaultLocale

    /**
     * Looks up a string resource with that name in this package. If there is none, the name itself
     * is returned; if there is one, each "%%" becomes "%", so "50%% off" becomes "50% off".
     */
    public String getLocalizedString(String name) {
        String s = name;
        int defId = targetActivity.getResources().getIdentifier(name, "string", targetActivity.getPackageName());
        if (defId > 0) {
            s = targetActivity.getString(defId).replace("%%", "%");
        }
        return s;
    } // getLocalizedString

    /**
     * Both buttons share one listener, which passes Android's button constant to dialogResult: -1
     * for the positive (first) option and -2 for the negative (second) one.
     */
    public void showDialog(String title, String message, String firstOption, String secondOption, long callback) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogResult(which, callback);
            }
        };

        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // skip if the activity is finishing
                if (!targetActivity.isFinishing()) {
                    // The dialog can be cancelled only when firstOption is non-empty, and
                    // cancelling it does not call dialogResult.
                    AlertDialog aDialog = new AlertDialog.Builder(targetActivity)
                            .setTitle(title)
                            .setMessage(message)
                            .setCancelable(!firstOption.isEmpty())
                            .setNegativeButton(secondOption, listener)
                            .setPositiveButton(firstOption, listener)
                            .create();
                    aDialog.show();
                }
            }
        });
    } // showDialog

    /**
     * Finishes the activity rather than killing the process.
     */
    public void quitApplication() {
        if (mDebugLogEnabled) {
            Log.d(TAG, "Quitting application native");
        }

        this.killNative = true;
        targetActivity.finish();
    } // quitApplication

    /**
     * BigInteger(1, digest) reads the hash as a positive number, which drops leading zero bytes,
     * and %064x pads the result back to 64 hex digits, so a digest starting with 0x00 still gives
     * a 64-character string. Returns an empty string if SHA-256 or UTF-8 is unavailable.
     */
    public String getSHA256(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes("UTF-8"));

            byte[] digest = md.digest();

            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.toString());
            return "";
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
            return "";
        }
    }

    public native void nativeCallback(long callback);

    public native void nativeCallbackBool(boolean returnVal, long callback);


//////////////////////////////////////////////
//
// Notifications
//
//////////////////////////////////////////////


    public void openUrl(String url) {
        // Delegates to Cocos2dxHelper.openURL.
        Cocos2dxHelper.openURL(url);
    } // openUrl


    /**
     * Forwards everything except renotify to ZCNotificationService, with the delay in seconds.
     */
    public void scheduleNotification(int id, String title, String body, String callbackId, boolean renotify, int secs) {
        ZCNotificationService.scheduleNotification(targetActivity, id, title, body, callbackId, secs);
    } // scheduleNotification

    /**
     * Cancels through ZCNotificationService using the activity as context.
     */
    public void cancelAllNotifications() {
        if (mDebugLogEnabled) {
            Log.d(TAG, "cancelAllNotifications");
        }

        ZCNotificationService.cancelAll(targetActivity);
    } // cancelAllNotifications

    public void registerForRemoteNotifications() {
        if (mDebugLogEnabled) {
            Log.d(TAG, "registerForRemoteNotifications");
        }
        // local only on android
    }

    /**
     * Returns the height in pixels measured during init.
     */
    public int getStatusBarHeight() {
        Log.d(TAG, "getStatusBarHeight: " + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * Looks up Android's status_bar_height dimension; if the resource is missing, the height is
     * left at 0.
     */
    private void caculateStatusBarHeight(Context appContext) {
        statusBarHeight = 0;
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * On Android M and later it returns the stored flag; on older versions it always returns true.
     */
    public boolean hasWritePermission() {
        if (mDebugLogEnabled) {
            Log.d(TAG, "permission: " + permissionsGranted);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return permissionsGranted;
        } else {
            return true;
        }
    }

}
