/*
 * Stand-in for the MiMo mediation ad SDK (not shipped in the plug-in): one loaded reward video,
 * shown as a plain dialog that "plays" for VIDEO_MILLIS on the main looper. Played to the end it
 * grants the reward; dismissing it closes the ad, so closing early grants nothing. Showing on a
 * finishing activity fails with onAdError.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    public static final long VIDEO_MILLIS = 5000;

    private final String tagId;
    private RewardVideoAdInteractionListener listener;
    private AlertDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable videoEnd = () -> {
        if (listener != null) {
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
        }
    };

    MMRewardVideoAd(String tagId) {
        this.tagId = tagId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity.isFinishing() && listener != null) {
            listener.onAdError(this, new MMAdError(-200, "no live activity to show the ad"));
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Ad " + tagId)
                .setMessage("Reward video")
                .setPositiveButton("Close", null)
                .setOnDismissListener(d -> {
                    handler.removeCallbacks(videoEnd);
                    if (listener != null) {
                        listener.onAdClosed(this);
                    }
                })
                .show();
        if (listener != null) {
            listener.onAdShown(this);
        }
        handler.postDelayed(videoEnd, VIDEO_MILLIS);
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacks(videoEnd);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
