/*
 * SetInitFinish(true) sets this run's flag and writes the first-init mark, which
 * GetIsFirstInitFinish reads back in any later process; nothing here ever clears the stored mark.
 */
package com.bilibili.nslg;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Process;

/**
 * The application keeps the OneSDK init state: this run's flag, and whether a first init finished
 * in an earlier run, which is kept in SharedPreferences so that later starts init in onCreate.
 */
public class MainApplication extends Application {

    private static final String KEY_FIRST_INIT_FINISH = "first_init_finish";

    private boolean initFinish;

    /**
     * Passing false clears only this run's flag; once written, the stored mark stays true.
     */
    public void SetInitFinish(boolean finish) {
        initFinish = finish;
        if (finish) {
            // apply writes to disk in the background, but the in-memory preferences hold the value
            // at once, so a read right after returns true.
            getPreferences().edit().putBoolean(KEY_FIRST_INIT_FINISH, true).apply();
        }
    }

    public boolean GetInitFinish() {
        return initFinish;
    }

    public boolean GetIsFirstInitFinish() {
        return getPreferences().getBoolean(KEY_FIRST_INIT_FINISH, false);
    }

    // Closes the app after a failed init: the activity finishes and the process ends.
    public void CloseApp(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    private SharedPreferences getPreferences() {
        // Both methods use the same file name, so the writer and the reader share one store.
        return getSharedPreferences("onesdk", MODE_PRIVATE);
    }
}
