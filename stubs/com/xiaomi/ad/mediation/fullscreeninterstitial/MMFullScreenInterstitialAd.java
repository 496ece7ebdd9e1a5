/*
 * Stand-in for the MiMo mediation ad SDK (not shipped in the plug-in): one loaded interstitial,
 * shown as a plain dialog; dismissing it closes the ad.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.AlertDialog;

public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);
    }

    private final String tagId;
    private FullScreenInterstitialAdInteractionListener listener;
    private AlertDialog dialog;

    MMFullScreenInterstitialAd(String tagId) {
        this.tagId = tagId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Ad " + tagId)
                .setMessage("Interstitial")
                .setPositiveButton("Close", null)
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onAdClosed(this);
                    }
                })
                .show();
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    public void onDestroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
