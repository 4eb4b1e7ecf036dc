/*
 * Stand-in for Xiaomi's game-center SDK (its sign-in and billing service is not rebuilt here).
 * Login answers the code of the setting "mi.login.code" (default 0) with the account of the settings
 * "mi.uid" and "mi.session"; payment answers unpaid; exit answers 10001, the player confirming.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance;

    private boolean userAgreed;
    private int payResult = -18004;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Context context) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = Integer.parseInt(System.getProperty("mi.login.code", "0"));
        MiAccountInfo account = new MiAccountInfo(System.getProperty("mi.uid", "1"),
                System.getProperty("mi.session", UUID.randomUUID().toString()));
        listener.finishLoginProcess(code, code == 0 ? account : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo + " -> " + payResult);
        listener.finishPayProcess(payResult);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
