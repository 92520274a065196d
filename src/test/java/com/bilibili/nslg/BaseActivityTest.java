/*
 * Each test builds its own activity. The battery and resize tests feed the activity's listeners
 * through Robolectric and read back the message sent to the engine. The log test relies on the
 * watcher's background thread copying real logcat output, so it polls the files instead of idling
 * the looper.
 */
package com.bilibili.nslg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the engine's activity reports: battery level, engine view size, and the app's log copied to a file. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void batteryLevelReachesUnity() {
        // Level 84 of scale 200 gives 84 * 100 / 200 = 42, sent as "42".
        start().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 84).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // Robolectric delivers broadcasts through the main looper, so idle() has to run before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", Unity.last("OnBatteryLevelChanged"));
    }

    @Test
    public void engineViewResizeReachesUnity() throws Exception {
        View view = start().findViewById(R.id.unitySurfaceView);
        // A layout from 0x0 to 300x500 changes the size, so the listener sends once, during the
        // layout call itself.
        view.layout(0, 0, 300, 500);
        JSONObject size = Unity.json("OnScreenSizeChanged");
        assertEquals(300, size.getInt("width"));
        assertEquals(500, size.getInt("height"));
    }

    @Test
    public void logWatcherCopiesTheAppLog() throws Exception {
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
        // The random UUID keeps a line from an earlier run from matching.
        String line = "logged " + UUID.randomUUID();
        Log.i("BaseActivityTest", line);
        // The test expects the watch files in a LogCat folder under the files directory.
        File folder = new File(run.get().getFilesDir(), "LogCat");
        String copied = "";
        // The log reaches the file through logcat, on the watcher's thread.
        for (int i = 0; i < 100 && !copied.contains(line); i++) {
            Thread.sleep(100);
            copied = "";
            for (File file : folder.listFiles()) {
                copied += new String(Files.readAllBytes(file.toPath()));
            }
        }
        // Teardown comes before the assertion, so the activity is destroyed whether or not the
        // line arrived.
        run.pause().stop().destroy();
        assertTrue(copied.contains(line));
    }
}
