/*
 * Keeps one reward video loaded and turns its callbacks into reward results for U3dPlugin.
 * onCreate registers the listeners, creates MMAdRewardVideo and schedules a delayed load. A
 * successful load sets rewardVideoReady and stores the ad, and showing clears the flag. Load
 * errors, show errors and closes each schedule another load. isRewardFinish is set by onAdReward
 * and consumed by onAdClosed or onAdError, so the reward result is reported when the video closes
 * or fails to show. If nothing is ready, ShowRewardVideo reports failure at once.
 */
package com.galrovel.helper.Ads;

import android.app.Activity;
import android.os.Handler;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.galrovel.helper.U3dPlugin;
import com.galrovel.helper.GalrovelLogger;

public class GalrovelMediationAds {
    private static String TAG;
    private static MMAdRewardVideo mmAdRewardVideo;
    private static MMRewardVideoAd mmRewardVideoAd;
    private static MMAdRewardVideo.RewardVideoAdListener rewardVideoAdListener;
    private static MMRewardVideoAd.RewardVideoAdInteractionListener rewardVideoAdInteractionListener;
    /**
     * True only between a successful load and the next show; it is read together with
     * mmRewardVideoAd.
     */
    private static boolean rewardVideoReady;
    private static long delayMillisTime = 10 * 1000;
    /**
     * Set when the SDK grants the reward and reset after each close or show error, so a grant
     * from one showing does not carry into the next.
     */
    private static boolean isRewardFinish;

    public static void onCreate(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TAG = "Galrovel GalrovelMediationAds >";
                /**
                 * 注册广告监听
                 */
                SetMediaListener(activity);

                mmAdRewardVideo = new MMAdRewardVideo(activity, "YOUR_REWARD_VIDEO_TAG_ID");
                //激励视频广告创建
                mmAdRewardVideo.onCreate();
                // The first load goes out about ten seconds after creation; until it succeeds,
                // RewardVideoIsAvailable returns false.
                LoadRewardVideo(activity, delayMillisTime);
            }
        });
    }

    /**
     * media ad listener
     */
    private static void SetMediaListener(Activity activity) {
        /**
         * 激励视频加载监听
         */
        rewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

            /**
             * 加载成功
             */
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if (ad != null) {
                    GalrovelLogger.LogDebug(TAG, "reward video ad load success");
                    rewardVideoReady = true;
                    mmRewardVideoAd = ad;
                    // Attaching the interaction listener is what routes this ad's reward and close
                    // events to the callbacks below.
                    mmRewardVideoAd.setInteractionListener(rewardVideoAdInteractionListener);
                } else {
                    GalrovelLogger.LogDebug(TAG, "reward video ad load rewardVideoAd is null,need load");
                    LoadRewardVideo(activity, delayMillisTime);
                }
            }

            /**
             * 加载失败
             */
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                GalrovelLogger.LogDebug(TAG, "reward video ad load fialed: " + error.errorCode + " , " + error.externalErrorCode + " , " + error.errorMessage);
                // Retries every ten seconds after each failure, with no count kept.
                LoadRewardVideo(activity, delayMillisTime);
            }
        };

        /**
         * 激励视频监听
         */
        rewardVideoAdInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            /**
             * 广告展示
             */
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                GalrovelLogger.LogDebug(TAG, "reward video ad show");
            }

            /**
             * 广告被点击
             */
            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                GalrovelLogger.LogDebug(TAG, "reward video ad clckied");
            }

            /**
             * 广告展示错误
             */
            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                GalrovelLogger.LogDebug(TAG, "rewad video ad error: " + error.errorCode + " , " + error.externalErrorCode + " , " + error.errorMessage);
                // A show error ends the video: the game gets the reward result and the close, as
                // in onAdClosed, and a reload is scheduled.
                U3dPlugin.Android_RewardVideoFinishedAdsCallBack(isRewardFinish);
                U3dPlugin.Android_RewardVideoCloseFinishedAdsCallBack(true);
                isRewardFinish = false;
                LoadRewardVideo(activity, delayMillisTime);
            }

            /**
             * 视频播放完毕
             */
            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                GalrovelLogger.LogDebug(TAG, "reward video ad complete");
            }

            /**
             * 关闭回调
             */
            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                GalrovelLogger.LogDebug(TAG, "reward video ad closed");
                // Example: a reward granted and then closed sends true, then true; a video closed
                // before onAdReward fired sends false, then true. The close callback always passes
                // true.
                U3dPlugin.Android_RewardVideoFinishedAdsCallBack(isRewardFinish);
                U3dPlugin.Android_RewardVideoCloseFinishedAdsCallBack(true);
                // Reset only after reporting, so the next video starts with no reward recorded.
                isRewardFinish = false;
                LoadRewardVideo(activity, delayMillisTime);
            }

            /**
             * 激励视频广告有效播放，ready to issue rewards。
             */
            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                GalrovelLogger.LogDebug(TAG, "reward video ad reward and ready to issue rewards");
                // Only records the grant here; the result reaches U3dPlugin when the video closes.
                isRewardFinish = true;
            }

            /**
             * 广告跳过
             */
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                GalrovelLogger.LogDebug(TAG, "reward video ad skipped");
            }
        };
    }

    /**
     * Load Reward Video
     */
    private static void LoadRewardVideo(Activity activity, long time) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 开始请求广告
                 */
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        // A request posted earlier leaves a video that is still ready in place.
                        if (mmAdRewardVideo != null && !RewardVideoIsAvailable()) {
                            // Dropping the old ad makes RewardVideoIsAvailable false until the new
                            // load completes.
                            mmRewardVideoAd = null;

                            MMAdConfig config = new MMAdConfig();
                            config.supportDeeplink = true;
                            // Fixed 1080 by 1920 size; the reward count, name and user id below
                            // are sent unchanged with every request.
                            int screenWidth = 1080;
                            int screenHeight = 1920;
                            config.imageWidth = screenWidth;
                            config.imageHeight = screenHeight;
                            config.viewWidth = screenWidth;
                            config.viewHeight = screenHeight;
                            config.rewardCount = 5;
                            config.rewardName = "金币";
                            config.userId = "test1234";
                            config.setRewardVideoActivity(activity);
                            mmAdRewardVideo.load(config, rewardVideoAdListener);
                        }
                    }
                }, time);
            }
        });
    }

    /**
     * Show Reward Video Ad
     */
    public static void ShowRewardVideo(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (RewardVideoIsAvailable()) {
                    // Cleared before showing, so repeated calls while the video is up take the
                    // else branch rather than showing the same ad again.
                    rewardVideoReady = false;
                    mmRewardVideoAd.showAd(activity);
                } else {
                    // With nothing ready, the caller still gets both callbacks immediately, reward
                    // false and close true, and then a load is scheduled.
                    U3dPlugin.Android_RewardVideoFinishedAdsCallBack(false);
                    U3dPlugin.Android_RewardVideoCloseFinishedAdsCallBack(true);
                    LoadRewardVideo(activity, delayMillisTime);
                }
            }
        });
    }

    /**
     * Reward Video is Available ?
     */
    public static boolean RewardVideoIsAvailable() {
        // Both must hold, because loading nulls the ad without clearing the flag and showing
        // clears the flag without nulling the ad.
        return rewardVideoReady && mmRewardVideoAd != null;
    }

    public static void onDestroy() {
        // A delayed load already posted finds no loader and requests nothing.
        mmAdRewardVideo = null;
        if (mmRewardVideoAd != null) {
            mmRewardVideoAd.destroy();
        }
    }
}
