// Stand-in for the Unity engine's UnityPlayer: no engine runs here, so a message to a game object is
// printed on standard output (the engine's side, as the start shows it) and logged under "UnitySendMessage".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Unity hands the message to the named method on the named GameObject in the running scene;
     * this stub only prints and logs it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        System.out.println(line);
        Log.i("UnitySendMessage", line);
    }
}
