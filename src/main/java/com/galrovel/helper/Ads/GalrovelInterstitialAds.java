/*
 * Keeps one full-screen interstitial loaded and ready to show. onCreate registers the listeners,
 * creates the MMAdFullScreenInterstitial and schedules the first load. Every request goes through
 * LoadInterstitial, which waits the fixed delay on the UI thread before loading. A successful load
 * sets interstitialVideoReady and stores the ad, and ShowInterstitial clears the flag before
 * showing it. A null result, load error, render failure or close each schedule another load, so
 * the class keeps cycling between loading and ready.
 */
package com.galrovel.helper.Ads;

import android.app.Activity;
import android.os.Handler;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.galrovel.helper.U3dPlugin;
import com.galrovel.helper.GalrovelLogger;

public class GalrovelInterstitialAds {

    private static String TAG;
    /**
     * Set by a successful load and cleared when the ad is shown; it is only meaningful together
     * with mmFullScreenInterstitialAd.
     */
    private static boolean interstitialVideoReady;
    private static MMAdFullScreenInterstitial mmAdFullScreenInterstitial;
    private static MMFullScreenInterstitialAd mmFullScreenInterstitialAd;
    private static MMAdFullScreenInterstitial.FullScreenInterstitialAdListener fullScreenInterstitialAdListener;
    private static MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener fullScreenInterstitialAdInteractionListener;
    /**
     * 10 * 1000 = 10000 ms, the wait before every load request, retries included.
     */
    private static long delayMillisTime = 10 * 1000;

    /**
     * 创建全屏插屏广告并开始加载
     */
    public static void onCreate(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TAG = "Galrovel GalrovelInterstitialAds >";

                /**
                 * 注册广告监听
                 */
                SetInterstitialListener(activity);

                // The listeners were built just above, so they are non-null when this object's
                // first load reports back.
                mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(activity, "YOUR_INTERSTITIAL_TAG_ID");
                //全屏插屏广告创建
                mmAdFullScreenInterstitial.onCreate();
                // The first request goes out about ten seconds after creation, so
                // InterstitialAdAvilable stays false at least that long.
                LoadInterstitial(activity, delayMillisTime);
            }
        });
    }

    /**
     * Set Interstitial Listener
     */
    private static void SetInterstitialListener(Activity activity) {
        /**
         * 全屏插屏加载监听
         */
        fullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            /**
             * 加载成功
             */
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad is treated like a failed load and leads to another delayed request.
                if (ad != null) {
                    GalrovelLogger.LogDebug(TAG, "interstitial video ad load success");
                    interstitialVideoReady = true;
                    mmFullScreenInterstitialAd = ad;
                    // Attaching the interaction listener is what lets onAdClosed report back to
                    // U3dPlugin and start the next load.
                    mmFullScreenInterstitialAd.setInteractionListener(fullScreenInterstitialAdInteractionListener);
                } else {
                    GalrovelLogger.LogDebug(TAG, "interstitial video ad load fill screen interstitial is null,need load");
                    LoadInterstitial(activity, delayMillisTime);
                }
            }

            /**
             * 加载失败
             */
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                GalrovelLogger.LogDebug(TAG, "interstitial video ad load failed：" + error.errorCode + " , " + error.externalErrorCode + " , " + error.errorMessage);
                // Every failure retries after the same ten-second delay, with no count kept, so
                // requests repeat until one succeeds.
                LoadInterstitial(activity, delayMillisTime);
            }
        };

        /**
         * 全屏插屏监听
         */
        fullScreenInterstitialAdInteractionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            /**
             * 广告显示
             */
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                GalrovelLogger.LogDebug(TAG, "interstitial video ad show success");
            }

            /**
             * 广告被点击
             */
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                GalrovelLogger.LogDebug(TAG, "interstitial video ad clicked");
            }

            /**
             * 视频播放完成
             */
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                GalrovelLogger.LogDebug(TAG, "interstitial video ad complete");
            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                GalrovelLogger.LogDebug(TAG, "interstitial video ad closed");
                // Sent with true on every close, whether or not the ad was clicked, skipped or
                // completed.
                U3dPlugin.Android_InterstitialFinishedAdsCallBack(true);
                // Closing is the normal route back to a loaded state for the next show.
                LoadInterstitial(activity, delayMillisTime);
            }

            /**
             * 广告跳过回调
             */
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                GalrovelLogger.LogDebug(TAG, "interstitial video ad skipped");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
                GalrovelLogger.LogDebug(TAG, "interstitial video ad render failed: " + errorCode + " , " + errorMsg);
                // A render failure also schedules a fresh load; ShowInterstitial has already
                // cleared the ready flag by then.
                LoadInterstitial(activity, delayMillisTime);
            }
        };
    }

    /**
     * Load Interstitial
     */
    private static void LoadInterstitial(Activity activity, long time) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 开始请求广告
                 */
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        // A request posted earlier leaves an ad that is still ready in place.
                        if (mmAdFullScreenInterstitial != null && !InterstitialAdAvilable()) {
                            // The old ad is dropped before requesting, so InterstitialAdAvilable
                            // is false while the new load is in flight.
                            mmFullScreenInterstitialAd = null;

                            MMAdConfig config = new MMAdConfig();
                            config.supportDeeplink = true;
                            // Requests a fixed 1080 by 1920 image and view size, whatever the
                            // device's actual screen.
                            int screenWidth = 1080;
                            int screenHeight = 1920;
                            config.imageWidth = screenWidth;
                            config.imageHeight = screenHeight;
                            config.viewWidth = screenWidth;
                            config.viewHeight = screenHeight;
                            config.setInsertActivity(activity);
                            mmAdFullScreenInterstitial.load(config, fullScreenInterstitialAdListener);
                        }
                    }
                }, time);
            }
        });
    }

    /**
     * Show Interstitial Ads
     */
    public static void ShowInterstitial(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (InterstitialAdAvilable()) {
                    // The flag is cleared before showing, so a second call while the ad is up
                    // takes the reload branch instead of showing the same ad again.
                    interstitialVideoReady = false;
                    mmFullScreenInterstitialAd.showAd(activity);
                } else {
                    // When no ad is ready, nothing is shown or reported to U3dPlugin; only a load
                    // is scheduled.
                    LoadInterstitial(activity, delayMillisTime);
                }
            }
        });
    }

    /**
     * return Video State
     */
    public static boolean InterstitialAdAvilable() {
        // Both checks are needed: LoadInterstitial nulls the ad without touching the flag, and
        // ShowInterstitial clears the flag without nulling the ad.
        return interstitialVideoReady && mmFullScreenInterstitialAd != null;
    }

    public static void onDestroy() {
        // A delayed load already posted finds no loader and requests nothing.
        mmAdFullScreenInterstitial = null;
        if (mmFullScreenInterstitialAd != null) {
            mmFullScreenInterstitialAd.onDestroy();
        }
    }

    /**
     * on back pressed
     */
    public static void onBackPressed() {
    }
}
