/*
 * Sends SDK debug lines to logcat and, while a file is open, appends them to 65sdk.log in the
 * app's files directory. init opens the file and destory closes it; lines logged outside that
 * window reach logcat only.
 */
package com._65.sdk.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/** The SDK log: each line goes to logcat and, between init and destory, to a file in the app's files dir. */
public class Log {
    public static final String FILE_NAME = "65sdk.log";
    private static Writer writer;

    public static synchronized void init(Context context) {
        try {
            // Opened in append mode, so lines from earlier runs stay; if opening fails, only
            // logcat gets the lines.
            writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true);
        } catch (IOException e) {
            android.util.Log.e("Log", "SDK log not opened", e);
        }
    }

    public static synchronized void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
        if (writer != null) {
            try {
                writer.write(tag + ": " + msg + "\n");
                // Flushed after every line so the file can be read at once.
                writer.flush();
            } catch (IOException e) {
                android.util.Log.e("Log", "SDK log not written", e);
            }
        }
    }

    public static synchronized void destory() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                android.util.Log.e("Log", "SDK log not closed", e);
            }
            writer = null;
        }
    }
}
