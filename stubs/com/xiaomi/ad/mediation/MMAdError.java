/*
 * Stand-in for the MiMo mediation ad SDK (not shipped in the plug-in): why a load or show failed.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
