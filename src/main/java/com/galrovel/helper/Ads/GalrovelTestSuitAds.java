/*
 * The ad test page: a plain dialog, opened on the UI thread, whose items show or hide each ad
 * kind through the existing helpers, so a tester can try every format from one place.
 */
package com.galrovel.helper.Ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GalrovelTestSuitAds {

    public static void ShowTestSuitAds(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] items = {"显示横幅", "隐藏横幅", "显示全屏插屏", "显示激励视频广告"};
                new AlertDialog.Builder(activity)
                        .setTitle("广告测试页面")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        GalrovelBannerAds.ShowBanner(activity);
                                        break;
                                    case 1:
                                        GalrovelBannerAds.HideBanner(activity);
                                        break;
                                    case 2:
                                        GalrovelInterstitialAds.ShowInterstitial(activity);
                                        break;
                                    default:
                                        GalrovelMediationAds.ShowRewardVideo(activity);
                                        break;
                                }
                            }
                        })
                        .show();
            }
        });
    }
}
