package com.bilibili.nslg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.onesdk.android.baselib.model.OneSDKError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

/** Start-up and the app shell around the SDK: init gate, init failure, exit dialog, install result. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void initAtStartOnlyAfterAnEarlierFirstInit() {
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
        MainApplication app = (MainApplication) run.get().getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        assertFalse(app.GetInitFinish());
        assertTrue(shadowApp.hasReceiverForIntent(battery));
        assertNotNull(Unity.sdk("onResume"));
        run.pause().stop().destroy();
        assertNotNull(Unity.sdk("onDestroy"));
        assertFalse(shadowApp.hasReceiverForIntent(battery));

        // What SetInitFinish(true) left from an earlier run.
        app.getSharedPreferences("onesdk", 0).edit().putBoolean("first_init_finish", true).commit();
        start();
        assertTrue(app.GetInitFinish());
    }

    @Test
    public void initFailureClosesTheApp() {
        MainActivity activity = start();
        activity.oneSDK_initListener.onFailed(new OneSDKError(-1, "init failed"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitWithoutSdkExiterAsksAndCancels() {
        MainActivity activity = start();
        activity.OneSDK_Exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void installApkResultReachesUnity() {
        MainActivity activity = start();
        activity.onActivityResult(6789, Activity.RESULT_OK, null);
        assertEquals("0", Unity.last("OnInstallApkResult"));
        activity.onActivityResult(6789, Activity.RESULT_CANCELED, null);
        assertEquals("-1", Unity.last("OnInstallApkResult"));
    }
}
