package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player (not rebuilt here). UnitySendMessage writes one log line
 * under the tag "UnityPlayer" naming the game object, the method and the message, so that what the
 * game would receive can be read.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + " " + method + " " + message);
    }
}
