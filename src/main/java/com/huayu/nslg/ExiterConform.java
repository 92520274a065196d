/*
 * Holds one shared helper that init creates: getInstance returns null until init has run, and a
 * later init replaces the stored activity. Each ShowConform call builds a new dialog on that
 * activity, so it has to run on the main thread while the activity is alive.
 */
package com.huayu.nslg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The exit confirm dialog, shown when the game SDK provides no exiter of its own. */
public class ExiterConform {

    /**
     * The static field keeps the activity reachable until init replaces it.
     */
    private static ExiterConform instance;

    private final Activity activity;

    private ExiterConform(Activity activity) {
        this.activity = activity;
    }

    /**
     * Calling init again drops the previous instance.
     */
    public static void init(Activity activity) {
        instance = new ExiterConform(activity);
    }

    public static ExiterConform getInstance() {
        return instance;
    }

    // Confirming calls listener.onFinish; cancelling only closes the dialog.
    public void ShowConform(final CallbackListener listener) {
        // The buttons use the platform's own OK and Cancel texts; a null listener throws only when
        // OK is tapped.
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFinish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
