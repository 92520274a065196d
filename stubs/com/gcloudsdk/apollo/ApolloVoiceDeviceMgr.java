// Stand-in for the voice SDK's device manager: it keeps and logs the audio-focus flag it is given.
package com.gcloudsdk.apollo;

import android.util.Log;

public class ApolloVoiceDeviceMgr {

    private static boolean requestFocus;

    public static void SetRequestFocus(boolean request) {
        requestFocus = request;
        Log.i("ApolloVoice", "SetRequestFocus " + requestFocus);
    }
}
