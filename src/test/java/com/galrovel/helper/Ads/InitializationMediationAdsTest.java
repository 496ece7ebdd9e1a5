/*
 * Drives InitializationMediationAds the way the Unity game would, and checks both what its query
 * methods return and which messages reach the game object. Each test starts from helpers with
 * cleared static state and a freshly resumed activity. It then moves the paused main looper
 * forward with idle, so posted loads, the reward video timer and dialog dismiss callbacks run at
 * known times. Messages to the game are read back from the log that UnityPlayer.UnitySendMessage
 * writes under the tag UnityPlayer, and load outcomes come from the helpers' debug log lines.
 * Timings are counted against LOAD_DELAY, the wait the tests expect before each requested ad is
 * ready.
 */
package com.galrovel.helper.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's calls on InitializationMediationAds, with the stand-ins of stubs/ as SDK and Unity. */
@RunWith(RobolectricTestRunner.class)
public class InitializationMediationAdsTest {

    /**
     * Milliseconds the tests expect between asking for a load (at onCreate, after a close or after
     * a failure) and the ad being ready; the banner test pins it exactly, with no banner at 9999
     * ms and one at 10000.
     */
    private static final long LOAD_DELAY = 10_000;
    /**
     * Prefix of every logged game message, since UnityPlayer logs gameObject + "." + method + "("
     * + message + "), so a banner click reads
     * GalrovelHelper.Android_BannerClickFinshedAdsCallBack(true).
     */
    private static final String GO = "GalrovelHelper.";

    private Activity activity;

    @Before
    public void startGame() throws Exception {
        // The helpers keep static state; a new game process starts without it.
        for (Class<?> helper : new Class<?>[]{GalrovelBannerAds.class, GalrovelInterstitialAds.class, GalrovelMediationAds.class}) {
            for (Field field : helper.getDeclaredFields()) {
                // long and String statics are skipped because Field.set refuses static final
                // fields even after setAccessible; booleans go back to false and every other
                // static goes to null, so a static final of another type, or a static int, in a
                // helper would make set throw and fail every test.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() != long.class && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
            }
        }
        // setup() takes the activity through create, start and resume, so its content frame exists
        // for the banner container and dialogs can attach to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitializationMediationAds.onCreate(activity);
    }

    /**
     * Advances the paused main looper clock by millis and runs each task falling due, in order;
     * idle(0) runs only what is already queued, which is how a dialog's dismiss callback,
     * delivered as a message rather than inline, reaches the helpers.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Game messages in send order since the test began; the list only grows within a test, which
     * is why later checks compare subList ranges, such as 2..4 for the second pair sent.
     */
    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Takes the banner container to be the last child of the content frame; the first test's
     * zero-children check right after onCreate relies on the helpers having added it there
     * already.
     */
    private ViewGroup bannerContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Counts log lines under tag whose message begins with start; each prefix must match the
     * helpers' log text character for character, spelling included.
     */
    private static int logs(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.startsWith(start) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void sdkStartCreatesTheHelpersAndLoadsAfterTheDelay() {
        // onCreate itself loads nothing: no banner view and no interstitial until the looper
        // passes LOAD_DELAY, and after that both ad kinds report ready.
        assertEquals(0, bannerContainer().getChildCount());
        assertFalse(InitializationMediationAds.InterstitialAdAvilable(activity));
        idle(LOAD_DELAY);
        assertTrue(InitializationMediationAds.InterstitialAdAvilable(activity));
        assertTrue(InitializationMediationAds.RewardVideoIsAvailable(activity));
    }

    @Test
    public void bannerShowsAfterItsDelayAndAClickReachesTheGame() {
        InitializationMediationAds.ShowBannerAds(activity);
        // One millisecond short of LOAD_DELAY the banner is still absent, and the last millisecond
        // brings it in.
        idle(LOAD_DELAY - 1);
        assertEquals(0, bannerContainer().getChildCount());
        idle(1);
        assertEquals(1, bannerContainer().getChildCount());
        // The click runs MMBannerAd's click listener and must turn into exactly one true
        // banner-click message.
        bannerContainer().getChildAt(0).performClick();
        assertEquals(List.of(GO + "Android_BannerClickFinshedAdsCallBack(true)"), sent());
    }

    @Test
    public void hideBannerRemovesTheBanner() {
        InitializationMediationAds.ShowBannerAds(activity);
        idle(LOAD_DELAY);
        InitializationMediationAds.HideBanner(activity);
        assertEquals(0, bannerContainer().getChildCount());
        // Hidden while its load is still pending: no banner comes up later.
        InitializationMediationAds.ShowBannerAds(activity);
        // Show at t, hide at t+5000, then check at t+15000, well past when the 10000 ms load would
        // have landed.
        idle(LOAD_DELAY / 2);
        InitializationMediationAds.HideBanner(activity);
        idle(LOAD_DELAY);
        assertEquals(0, bannerContainer().getChildCount());
    }

    @Test
    public void interstitialCloseReportsAndLoadsTheNext() {
        idle(LOAD_DELAY);
        InitializationMediationAds.ShowInterstitialAds(activity);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        // While the interstitial is on screen, it no longer counts as available.
        assertFalse(InitializationMediationAds.InterstitialAdAvilable(activity));
        ad.dismiss();
        // idle(0) delivers the dismiss, which MMFullScreenInterstitialAd turns into onAdClosed;
        // the game gets a single true.
        idle(0);
        assertEquals(List.of(GO + "Android_InterstitialFinishedAdsCallBack(true)"), sent());
        // Closing asks for the next interstitial, which is ready one LOAD_DELAY later.
        idle(LOAD_DELAY);
        assertTrue(InitializationMediationAds.InterstitialAdAvilable(activity));
    }

    @Test
    public void interstitialNotReadyShowsNothingAndStartsALoad() {
        // Asking at 5000 ms, before the first load lands at 10000 ms, shows nothing; the looper is
        // then run on to 15000 ms.
        idle(LOAD_DELAY / 2);
        InitializationMediationAds.ShowInterstitialAds(activity);
        idle(LOAD_DELAY);
        // The load asked for before the first one came in keeps the ad that is ready.
        assertEquals(1, logs("Galrovel GalrovelInterstitialAds >", "interstitial video ad load success"));
        InitializationMediationAds.ShowInterstitialAds(activity);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // With the ad dialog up, a second show call opens no other dialog, and neither call sends
        // anything to the game.
        InitializationMediationAds.ShowInterstitialAds(activity);
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of(), sent());
        idle(LOAD_DELAY);
        // One more LOAD_DELAY later, another interstitial is reported ready even though the first
        // dialog is still open.
        assertTrue(InitializationMediationAds.InterstitialAdAvilable(activity));
    }

    @Test
    public void rewardVideoRewardsOnlyWhenWatchedToTheEnd() {
        idle(LOAD_DELAY);
        InitializationMediationAds.ShowRewardVideoAds(activity);
        // Holding the video for 5000 ms, equal to VIDEO_MILLIS, lets its end callback run before
        // the dismiss, so the reward message (true) comes ahead of the close message.
        idle(5_000);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle(0);
        assertEquals(List.of(GO + "Android_RewardVideoFinishedAdsCallBack(true)",
                GO + "Android_RewardVideoCloseFinishedAdsCallBack(true)"), sent());
        // Waits for the video that the close asked for.
        idle(LOAD_DELAY);
        InitializationMediationAds.ShowRewardVideoAds(activity);
        // At 4000 ms the dismiss removes the pending end callback, so the reward reports false
        // while the close still reports true.
        idle(4_000);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle(0);
        assertEquals(List.of(GO + "Android_RewardVideoFinishedAdsCallBack(false)",
                GO + "Android_RewardVideoCloseFinishedAdsCallBack(true)"), sent().subList(2, 4));
        // A video that fails to show still answers the game.
        idle(LOAD_DELAY);
        // The idle above loads a video first, so the failure comes at show: finish() makes
        // isFinishing true, and showAd answers with onAdError instead of opening a dialog; the
        // game still gets the false-then-true pair, compared at 4..6 against 2..4.
        activity.finish();
        InitializationMediationAds.ShowRewardVideoAds(activity);
        assertEquals(sent().subList(2, 4), sent().subList(4, 6));
    }

    @Test
    public void rewardVideoNotReadyAnswersAtOnceAndStartsALoad() {
        idle(LOAD_DELAY / 2);
        InitializationMediationAds.ShowRewardVideoAds(activity);
        // At 5000 ms no video is loaded, and the not-ready pair arrives at once, before any idle.
        assertEquals(List.of(GO + "Android_RewardVideoFinishedAdsCallBack(false)",
                GO + "Android_RewardVideoCloseFinishedAdsCallBack(true)"), sent());
        idle(LOAD_DELAY);
        // The load asked for before the first one came in keeps the video that is ready.
        assertEquals(1, logs("Galrovel GalrovelMediationAds >", "reward video ad load success"));
        InitializationMediationAds.ShowRewardVideoAds(activity);
        InitializationMediationAds.ShowRewardVideoAds(activity);
        // After two show calls in a row, the game's next two messages repeat the not-ready pair.
        assertEquals(sent().subList(0, 2), sent().subList(2, 4));
        idle(LOAD_DELAY);
        // One LOAD_DELAY later, a video is reported ready again.
        assertTrue(InitializationMediationAds.RewardVideoIsAvailable(activity));
    }

    @Test
    public void loadErrorSchedulesAReload() {
        // Finishing the activity before the first loads fire makes MMAdConfig.check return an
        // error, so both loads fail at LOAD_DELAY.
        activity.finish();
        idle(LOAD_DELAY);
        assertEquals(1, logs("Galrovel GalrovelInterstitialAds >", "interstitial video ad load failed"));
        assertEquals(1, logs("Galrovel GalrovelMediationAds >", "reward video ad load fialed"));
        idle(LOAD_DELAY);
        // A second failure after another LOAD_DELAY shows that each failure schedules one retry at
        // the same delay.
        assertEquals(2, logs("Galrovel GalrovelInterstitialAds >", "interstitial video ad load failed"));
        assertEquals(2, logs("Galrovel GalrovelMediationAds >", "reward video ad load fialed"));
    }

    @Test
    public void testPageItemShowsAnAd() {
        idle(LOAD_DELAY);
        InitializationMediationAds.ShowTestSuitAds(activity);
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        // The page lists the four items of GalrovelTestSuitAds.
        assertEquals(4, page.getListView().getCount());
        // Index 2 is the interstitial item in GalrovelTestSuitAds's switch; its click must open a
        // new dialog, the ad, and use up the loaded interstitial.
        shadowOf(page).clickOnItem(2);
        assertNotSame(page, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(InitializationMediationAds.InterstitialAdAvilable(activity));
    }

    @Test
    public void onDestroyReleasesTheShownAds() {
        InitializationMediationAds.ShowBannerAds(activity);
        idle(LOAD_DELAY);
        InitializationMediationAds.ShowInterstitialAds(activity);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        // A back press leaves a showing interstitial on screen.
        InitializationMediationAds.onBackPressed();
        assertTrue(ad.isShowing());
        // MMFullScreenInterstitialAd.onDestroy clears its listener before dismissing, so its close
        // reaches nobody.
        InitializationMediationAds.onDestroy();
        assertFalse(ad.isShowing());
        // MMBannerAd.destroy only detaches the click listener, so the banner view is still in the
        // container, and clicking it must send nothing.
        bannerContainer().getChildAt(0).performClick();
        assertEquals(List.of(), sent());
    }
}
