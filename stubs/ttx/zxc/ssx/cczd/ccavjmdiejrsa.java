/*
 * Stand-in for the remote ad-switch service (the service is not rebuilt here): it answers at once
 * with the switch value of the setting "adSwitch" (a Java system property, default 1).
 */
package ttx.zxc.ssx.cczd;

import android.app.Activity;
import android.content.Context;

public class ccavjmdiejrsa {

    public static void tinicsadfe(Activity activity, Context context, String appId, String version, String extra,
                                  CallBackIniTheNew callBack) {
        callBack.initEnd(Integer.parseInt(System.getProperty("adSwitch", "1")));
    }
}
