/*
 * Shows a banner in a bottom-anchored FrameLayout laid over the activity content. onCreate builds
 * the container, both listeners and the MMAdBanner on the UI thread. ShowBanner then requests a
 * load after a fixed delay; the load listener takes the first returned ad and shows it into that
 * container, and HideBanner clears the container and destroys the shown ad. All state is static
 * and shared, so onCreate must have run before ShowBanner or HideBanner is used.
 */
package com.galrovel.helper.Ads;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.galrovel.helper.U3dPlugin;
import com.galrovel.helper.GalrovelLogger;

import java.util.List;

public class GalrovelBannerAds {

    private static String TAG;
    private static MMAdBanner mmAdBanner;
    private static MMBannerAd mmBannerAd;
    private static MMAdBanner.BannerAdListener bannerAdListener;
    private static MMBannerAd.AdBannerActionListener adBannerActionListener;
    private static FrameLayout bannerContainer;
    /**
     * Set when ShowBanner posts its load and cleared by HideBanner, so a load still pending or in
     * flight at HideBanner shows nothing.
     */
    private static boolean bannerWanted;
    /**
     * Delay before each banner request in milliseconds: 10000 means a ShowBanner call starts its
     * load about ten seconds later.
     */
    private static long delayMillisTime = 10000;

    public static void onCreate(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public  void run() {
                TAG = "Galrovel GalrovelBannerAds > ";

                //创建横幅容器
                bannerContainer = new FrameLayout(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                // Full width, wrap-content height and bottom gravity keep the banner as a strip
                // along the bottom edge, sized by whatever view the SDK places in it.
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                activity.addContentView(bannerContainer,params);

                //横幅监听
                SetBannerListener(activity);

                //横幅广告创建
                mmAdBanner = new MMAdBanner(activity,"YOUR_BANNER_TAG_ID");
                // mmAdBanner is assigned only here and cleared by onDestroy, and LoadBanner skips
                // the request while it is null.
                mmAdBanner.onCreate();
            }
        });
    }

    /**
     * 横幅广告监听
     */
    private static void SetBannerListener(Activity activity){
        /**
         * 横幅广告加载监听
         */
        bannerAdListener = new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // A null or empty result, or one that arrives after HideBanner, is dropped and
                // nothing reschedules a load, so the container stays empty until ShowBanner is
                // called again.
                if (ads == null || ads.size() <= 0 || !bannerWanted) {
                    return;
                }

                GalrovelLogger.LogDebug(TAG,"banner ad load success");
                //显示横幅
                mmBannerAd = ads.get(0);
                // Only the first ad is used; adBannerActionListener was built in this same setup
                // call, so it is already set when this runs.
                mmBannerAd.show(adBannerActionListener);
            }

            /**
             * 加载失败
             */
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                GalrovelLogger.LogDebug(TAG,"banner ad load failed：" + error.errorMessage);
            }
        };

        /**
         * 横幅显示监听
         */
        adBannerActionListener = new MMBannerAd.AdBannerActionListener() {
            /**
             * 显示成功
             */
            @Override
            public void onAdShow() {
                GalrovelLogger.LogDebug(TAG,"banner ad show success");
            }

            /**
             * 广告被点击
             */
            @Override
            public void onAdClicked() {
                GalrovelLogger.LogDebug(TAG,"banner ad click");
                // Every click is reported to U3dPlugin with true.
                U3dPlugin.Android_BannerClickFinshedAdsCallBack(true);
            }

            /**
             * 广告被关闭
             */
            @Override
            public void onAdDismissed() {
                GalrovelLogger.LogDebug(TAG,"banner ad close");
            }

            /**
             * 渲染失败
             */
            @Override
            public void onAdRenderFail(int errorCode, String message) {
                GalrovelLogger.LogDebug(TAG,"banner render failed：" + errorCode + " ， " + message);
            }
        };
    }

    /**
     * 加载横幅
     */
    private static void LoadBanner(Activity activity,long delayTime){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Handler is created inside runOnUiThread, so it binds to the main looper; a
                // no-argument Handler on a thread without a looper would throw.
                bannerWanted = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        if (mmAdBanner != null && bannerWanted) {
                            /**
                             * 开始请求广告
                             */
                            bannerContainer.removeAllViews();

                            // The container was just emptied, so a repeated ShowBanner starts from
                            // a blank strip; the config then asks for a 320 by 50 view drawn into
                            // that same container.
                            MMAdConfig config = new MMAdConfig();
                            config.supportDeeplink = true;
                            // banner 广告 View 宽高
                            int screenWidth = 320;
                            int screenHeight = 50;
                            config.imageWidth = screenWidth;
                            config.imageHeight = screenHeight;
                            config.viewWidth = screenWidth;
                            config.viewHeight = screenHeight;
                            //广告容器
                            config.setBannerContainer(bannerContainer);
                            config.setBannerActivity(activity);

                            // The result arrives in bannerAdListener, which shows the first ad it
                            // gets.
                            mmAdBanner.load(config, bannerAdListener);
                        }
                    }
                }, delayTime);
            }
        });
    }

    /**
     * 显示横幅
     */
    public static void ShowBanner(Activity activity){
        // Every call posts a separate delayed request, so two calls within ten seconds each
        // trigger their own load.
        LoadBanner(activity,delayMillisTime);
    }

    /**
     * 隐藏横幅
     */
    public static void HideBanner(Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops a load that ShowBanner has pending; views are cleared only once a banner
                // ad has loaded. ShowBanner has to be called again to bring a banner back.
                bannerWanted = false;
                if (mmBannerAd != null) {
                    bannerContainer.removeAllViews();
                    mmBannerAd.destroy();
                }
            }
        });
    }

    public static void onDestroy(){
        // Unlike HideBanner, this runs on the calling thread and leaves the container's views in
        // place. A delayed load already posted finds no loader and requests nothing.
        mmAdBanner = null;
        if(mmBannerAd != null){
            mmBannerAd.destroy();
        }
    }
}
