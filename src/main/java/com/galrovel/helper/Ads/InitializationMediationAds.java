/*
 * Starts the mediation ad SDK and forwards every banner, interstitial, reward-video and test-page
 * request to the per-format helper classes. onCreate posts SDK init to the UI thread, and only the
 * init success callback creates the interstitial, reward-video and banner helpers, so their
 * availability checks stay false, and the banner calls do nothing, until init succeeds.
 * The remaining static methods hold no state of their own
 * and only delegate, including the lifecycle relays.
 */
package com.galrovel.helper.Ads;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class InitializationMediationAds {

    private static String TAG;

    /**
     * 广告初始化
     */
    public static void onCreate(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // TAG is assigned inside the runnable rather than at declaration, but before init
                // is called, so it is set by the time either init callback logs.
                TAG = "Galrovel";
                //初始化广告
                MiMoNewSdk.init(activity, "YOUR_MIMO_APP_ID", "英雄冲啊", new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .build(), new IMediationConfigInitListener() {
                    //广告初始化成功
                    @Override
                    public void onSuccess() {
                        // Each helper schedules its own first load as it is created, so ads can
                        // only start loading after a successful init.
                        Log.d(TAG, "广告初始化成功");
                        //全屏插屏创建
                        GalrovelInterstitialAds.onCreate(activity);
                        //激励视频广告创建
                        GalrovelMediationAds.onCreate(activity);
                        //横幅广告创建
                        GalrovelBannerAds.onCreate(activity);
                    }

                    //初始化失败
                    @Override
                    public void onFailed(int errorCode) {
                        // On failure no helper is created, so both availability checks keep
                        // returning false and the show calls find nothing loaded.
                        Log.d(TAG, "广告初始化失败");
                    }
                });
            }
        });
    }

    /**
     * 显示横幅
     */
    public static void ShowBannerAds(Activity activity) {
        GalrovelBannerAds.ShowBanner(activity);
    }

    /**
     * 隐藏横幅
     */
    public static void HideBanner(Activity activity) {
        GalrovelBannerAds.HideBanner(activity);
    }

    /**
     * 显示全屏插屏
     */
    public static void ShowInterstitialAds(Activity activity) {
        GalrovelInterstitialAds.ShowInterstitial(activity);
    }

    /**
     * 全屏广告是否可用
     */
    public static boolean InterstitialAdAvilable(Activity activity) {
        return GalrovelInterstitialAds.InterstitialAdAvilable();
    }

    /**
     * 显示激励视频广告
     */
    public static void ShowRewardVideoAds(Activity activity) {
        GalrovelMediationAds.ShowRewardVideo(activity);
    }

    /**
     * 激励视频广告是否可用
     */
    public static boolean RewardVideoIsAvailable(Activity activity) {
        return GalrovelMediationAds.RewardVideoIsAvailable();
    }

    /**
     * 展示广告测试页面
     */
    public static void ShowTestSuitAds(Activity activity) {
        GalrovelTestSuitAds.ShowTestSuitAds(activity);
    }

    /**
     * Each helper checks its own loaded ad for null first, so this does nothing for a format that
     * never loaded.
     */
    public static void onDestroy() {
        GalrovelBannerAds.onDestroy();
        GalrovelInterstitialAds.onDestroy();
        GalrovelMediationAds.onDestroy();
    }

    public static void onBackPressed() {
        // Only the interstitial helper receives back presses.
        GalrovelInterstitialAds.onBackPressed();
    }

}
