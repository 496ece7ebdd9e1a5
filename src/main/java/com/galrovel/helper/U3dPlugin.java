/*
 * Reports ad results back to the Unity game: each callback sends its result as "true" or "false"
 * to the game object GAME_OBJECT, with the callback's own name as the method.
 */
package com.galrovel.helper;

import com.unity3d.player.UnityPlayer;

public class U3dPlugin {

    private static final String GAME_OBJECT = "GalrovelHelper";

    /**
     * 横幅被点击
     */
    public static void Android_BannerClickFinshedAdsCallBack(boolean result) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "Android_BannerClickFinshedAdsCallBack", String.valueOf(result));
    }

    /**
     * 全屏插屏关闭
     */
    public static void Android_InterstitialFinishedAdsCallBack(boolean result) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "Android_InterstitialFinishedAdsCallBack", String.valueOf(result));
    }

    /**
     * 激励视频是否发放奖励
     */
    public static void Android_RewardVideoFinishedAdsCallBack(boolean result) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "Android_RewardVideoFinishedAdsCallBack", String.valueOf(result));
    }

    /**
     * 激励视频关闭
     */
    public static void Android_RewardVideoCloseFinishedAdsCallBack(boolean result) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "Android_RewardVideoCloseFinishedAdsCallBack", String.valueOf(result));
    }
}
