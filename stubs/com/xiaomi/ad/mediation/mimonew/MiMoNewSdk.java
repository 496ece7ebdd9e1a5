/*
 * Stand-in for the MiMo mediation ad SDK (not shipped in the plug-in): init has no ad network to
 * reach here, so it records the app and answers success.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (config.debug) {
            Log.d("MiMoNewSdk", "init " + appId + " (" + appName + ")");
        }
        listener.onSuccess();
    }
}
