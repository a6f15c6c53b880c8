// Stand-in for the Unity player (messages to the game's scripts): records what the game is sent; not the real Unity player.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** The message texts sent to the game, in order. */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", "UnitySendMessage " + gameObject + "." + method + ": " + message);
        sentMessages.add(message);
    }
}
