/*
 * Sends two kinds of messages to the engine object SDKEntry through UnityPlayer.UnitySendMessage:
 * a battery percentage from the battery broadcast, and a width and height in JSON whenever the
 * display or the engine view changes size. The listeners are fields, so a subclass registers and
 * unregisters the same instances. onCreate inflates the engine layout, which must happen before a
 * layout listener can be attached to one of its views.
 */
package com.huayu.nslg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import com.bilibili.nslg.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * The engine's activity: it shows the engine view and tells the SDKEntry object the battery level
 * and the screen size. Subclasses register the listeners below and undo them in onDestroy.
 */
public class BaseActivity extends Activity {

    // Sends the battery level in percent, as a plain string.
    protected BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no extras the defaults give 0 * 100 / 100 = 0.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Integer division truncates: 84 of 200 gives 42, and 1 of 3 gives 33; a scale of 0
            // makes the division throw ArithmeticException.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            UnityPlayer.UnitySendMessage("SDKEntry", "OnBatteryLevelChanged", String.valueOf(level * 100 / scale));
        }
    };

    // A foldable's display changes size when it is folded or unfolded.
    protected DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override public void onDisplayAdded(int displayId) { }

        @Override public void onDisplayRemoved(int displayId) { }

        // The display's id is not checked; the default display's size is sent after any change.
        @Override public void onDisplayChanged(int displayId) {
            Point size = new Point();
            // getRealSize gives the whole screen, system bars included.
            getWindowManager().getDefaultDisplay().getRealSize(size);
            sendScreenSize(size.x, size.y);
        }
    };

    // Every layout pass calls this; only a change of the engine view's size is sent.
    protected View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only width and height are compared, so a move that keeps the size sends nothing; the
            // first layout from 0x0 to 300x500 sends once.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                sendScreenSize(right - left, bottom - top);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unity_player);
    }

    protected void registerBatteryListener() {
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * The hinge angle sensor feature is taken as the sign of a foldable device.
     */
    protected boolean IsFoldableDevice() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /**
     * Sends {"width":300,"height":500}; the catch also covers an exception from UnitySendMessage.
     */
    private void sendScreenSize(int width, int height) {
        try {
            JSONObject responseData = new JSONObject();
            responseData.put("width", width);
            responseData.put("height", height);
            UnityPlayer.UnitySendMessage("SDKEntry", "OnScreenSizeChanged", responseData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
