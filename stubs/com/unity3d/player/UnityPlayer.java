// Stand-in for Unity's player, which the plug-in reaches by reflection: the activity that Unity
// runs in, and UnitySendMessage, which here keeps each message it is sent. See README.md.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message as { gameObject, method, message }. */
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[] {gameObject, method, message});
    }
}
