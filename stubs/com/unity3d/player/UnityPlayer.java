/*
 * Stand-in for the Unity engine (not shipped in the plug-in): the game side that receives the
 * plug-in's messages. Each message is written to the log under the tag "UnityPlayer".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
