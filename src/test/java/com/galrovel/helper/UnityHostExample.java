/*
 * Runs one scripted session against InitializationMediationAds on the same Robolectric host as the
 * tests, but with no assertions: it prints each step's return value followed by the game messages
 * that step caused. Messages come from the UnityPlayer log tag, and printed remembers how many
 * have been shown, so each message appears once, under the first step that saw it. Waits advance
 * the paused main looper, so load delays, the reward video timer and dialog dismiss callbacks run
 * only where the script calls wait.
 */
package com.galrovel.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.galrovel.helper.Ads.InitializationMediationAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Start example: does the Unity game's part with Robolectric as the Android host, and prints what
 * each call returns and every message the plug-in sends to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Number of UnityPlayer log entries already printed; it only grows, as the log does during the
     * run.
     */
    private int printed;

    private void step(String call, Object result) {
        // A null result prints the call alone, without the arrow.
        System.out.println("> " + call + (result == null ? "" : " -> " + result));
        var messages = ShadowLog.getLogsForTag("UnityPlayer");
        for (; printed < messages.size(); printed++) {
            System.out.println("  UnitySendMessage " + messages.get(printed).msg);
        }
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitializationMediationAds.onCreate(activity);
        step("onCreate", null);

        InitializationMediationAds.ShowBannerAds(activity);
        // 10 s is the wait the tests expect before an ad loads, so the banner view is present by
        // now.
        wait(10);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the last child of the content frame, as in the tests.
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        step("ShowBannerAds, 10 s later: banner views", banner.getChildCount());
        banner.getChildAt(0).performClick();
        step("banner clicked", null);
        InitializationMediationAds.HideBanner(activity);
        // The count is read from the same container reference taken before hiding.
        step("HideBanner: banner views", banner.getChildCount());

        step("InterstitialAdAvilable", InitializationMediationAds.InterstitialAdAvilable(activity));
        InitializationMediationAds.ShowInterstitialAds(activity);
        step("ShowInterstitialAds: dialog showing", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // wait(0) runs the queued dismiss callback, so the close message prints under this step.
        wait(0);
        step("interstitial closed", null);

        step("RewardVideoIsAvailable", InitializationMediationAds.RewardVideoIsAvailable(activity));
        InitializationMediationAds.ShowRewardVideoAds(activity);
        // 5 s is the video's full play time, so the reward is granted before the close.
        wait(5);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        wait(0);
        step("ShowRewardVideoAds, watched to the end and closed", null);
        // After a close, the next video needs the 10 s load wait before it is reported available.
        wait(10);
        step("RewardVideoIsAvailable", InitializationMediationAds.RewardVideoIsAvailable(activity));
        InitializationMediationAds.ShowRewardVideoAds(activity);
        // Closed after 1 s, the video grants no reward, so the game is told false ahead of the
        // close.
        wait(1);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        wait(0);
        step("ShowRewardVideoAds, closed after 1 s", null);

        InitializationMediationAds.ShowTestSuitAds(activity);
        step("ShowTestSuitAds: items", ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        InitializationMediationAds.onBackPressed();
        step("onBackPressed", null);
        InitializationMediationAds.onDestroy();
        step("onDestroy", null);
    }
}
