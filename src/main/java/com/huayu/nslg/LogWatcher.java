/*
 * One shared instance holds the target folder and the running logcat process. init must be called
 * before startWatch, which uses the folder directly. startWatch starts logcat and a thread that
 * copies its output line by line into a new file, flushing after every line. stopWatch destroys
 * the process, which ends the copy thread's reading.
 */
package com.huayu.nslg;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 * Copies the device log of this app (the output of the logcat program: on Android an app reads
 * only its own log) line by line into a file in a folder of the app's storage.
 */
public class LogWatcher {

    private static final LogWatcher instance = new LogWatcher();

    private File folder;
    private Process process;

    public static LogWatcher getInstance() {
        return instance;
    }

    /**
     * Returning this lets init and startWatch be chained; getFilesDir is the app's private
     * storage.
     */
    public LogWatcher init(Context context, String folderName) {
        folder = new File(context.getFilesDir(), folderName);
        return this;
    }

    // Each watch writes a new file, named by its start time.
    public void startWatch() {
        // The file name is the start time in epoch milliseconds, so two watches started in the
        // same millisecond share one file, which is opened for appending.
        final File file = new File(folder, System.currentTimeMillis() + ".log");
        final Process logcat;
        try {
            // mkdirs' result is not checked; if the folder is missing, FileWriter throws on the
            // copy thread and the copy ends with a log line.
            folder.mkdirs();
            // redirectErrorStream merges logcat's error output into the copied stream, so its
            // errors land in the file too.
            logcat = new ProcessBuilder("logcat").redirectErrorStream(true).start();
        } catch (IOException e) {
            Log.w("LogWatcher", "log not watched: " + e.getMessage());
            return;
        }
        // Only the latest process is held, so stopWatch ends only the last watch started.
        process = logcat;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // stopWatch ends logcat and closes its output, which ends the copy.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
                     Writer writer = new FileWriter(file, true)) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        writer.write(line + "\n");
                        // Flushing every line keeps the file current even if the app dies
                        // mid-copy.
                        writer.flush();
                    }
                } catch (IOException e) {
                    // After destroy, reading may throw or return end of stream; either way the
                    // thread ends.
                    Log.i("LogWatcher", "log copy ended: " + e.getMessage());
                }
            }
        }, "LogWatcher").start();
    }

    public void stopWatch() {
        // Calling this again, or before any watch, does nothing because of the null check.
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
