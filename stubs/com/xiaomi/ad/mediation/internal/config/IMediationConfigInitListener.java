/*
 * Stand-in for the MiMo mediation ad SDK (not shipped in the plug-in): the init result listener.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int errorCode);
}
