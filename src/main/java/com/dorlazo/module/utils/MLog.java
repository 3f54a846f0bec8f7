/*
 * A logging wrapper controlled by MyBuildConfig.DEBUG. In debug builds every method prints to
 * Logcat. In other builds only the two e methods do anything, and they append the message to a log
 * file through writeLog. The one-argument forms use the fixed TAG. Every method prints at error
 * level except d(tag, msg), which uses Log.d.
 */
package com.dorlazo.module.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dorlazo.module.global.MyBuildConfig;

import java.io.File;
import java.io.FileOutputStream;

public class MLog {
    public static final String TAG = "link";

    public static void i(String tag, String msg) {
        if (MyBuildConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (MyBuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {

        if (MyBuildConfig.DEBUG) {
            Log.e(tag, msg);
        } else {
            writeLog(msg);
        }
    }

    public static void i(String msg) {
        if (MyBuildConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (MyBuildConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg) {

        if (MyBuildConfig.DEBUG) {
            Log.e(TAG, msg);
        } else {
            writeLog(msg);
        }
    }

    /**
     * Synchronized so that concurrent e calls cannot interleave their writes or race on the size
     * check. Each entry is written as a newline, a timestamp, two spaces, then the message bytes
     * in the platform default charset.
     */
    private static synchronized void writeLog(String message) {
        if (TextUtils.isEmpty(FileUtil.getPathLogFile())) {
            return;
        }
        try {
            long size = FileUtil.getFileSize(FileUtil.getPathLogFile());
            // roll the log file over once it reaches 1 MB
            if (size >= 1024 * 1024) {
                // At 1048576 bytes or more, the file is renamed to a timestamped .txt in the log
                // folder and this call writes nothing. The next call starts a new file.
                File file = new File(FileUtil.getPathLogFile());
                File to = new File(FileUtil.getPathLogFolder() + "/" + System.currentTimeMillis() + ".txt");
                file.renameTo(to);
            } else {
                File file = new File(FileUtil.getPathLogFile());
                FileOutputStream fout = null;
                byte[] bytes;
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Throwable e) {
                        // If the file cannot be created, the message is dropped without any
                        // output.
                        return;
                    }
                }

                // The second argument true opens the file in append mode, so earlier entries are
                // kept.
                fout = new FileOutputStream(FileUtil.getPathLogFile(), true);
                bytes = message.getBytes();
                fout.write("\n".getBytes());
                fout.write(TimeUtil.getCurrTimeStampStr().getBytes());
                fout.write("  ".getBytes());
                fout.write(bytes);
                fout.flush();
                fout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
