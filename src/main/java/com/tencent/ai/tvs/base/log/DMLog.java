/*
 * Routes the SDK's log output to QRomLog and zips log files in the background. Every tag is
 * prefixed with "dm_" so the SDK's lines share one tag namespace. The four level methods wrap
 * QRomLog's d, i, w and e. The short aliases and the account and network helpers all forward to
 * those four, so every message gets the same prefix. LogZipTask writes the given files into one
 * zip archive off the main thread.
 */
package com.tencent.ai.tvs.base.log;

import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import qrom.component.log.QRomLog;

/**
 * 日志打印
 *
 */
public final class DMLog {

    public static void debug(String tag, String message) {
        // Example: tag "LoginProxy" is logged under "dm_LoginProxy".
        QRomLog.d("dm_".concat(tag), message);
    }

    public static void info(String tag, String message) {
        QRomLog.i("dm_".concat(tag), message);
    }

    public static void warn(String tag, String message) {
        QRomLog.w("dm_".concat(tag), message);
    }

    public static void error(String tag, String message) {
        QRomLog.e("dm_".concat(tag), message);
    }

    /**
     * Logs only whether account info is present, never its fields, under tag "dm_DMLog" with
     * LoginProxy named inside the message.
     */
    public static void logAccountInfo(TVSAccountInfo accountInfo) {
        String tag = "LoginProxy";

        DMLog.info("DMLog", "logAccountInfo: tag = [" + tag + "], accountInfo = " + (accountInfo == null ? "null" : "[present]"));
    }

    public static void logNetworkInfo(String tag, NetworkInfo networkInfo) {
        // The NetworkInfo is written through its string form, so null is logged as "null".
        DMLog.info("DMLog", "logNetworkInfo: tag = [" + tag + "], networkInfo = [" + networkInfo + "]");
    }

    // The short names the callers use for the levels above.
    public static void b(String tag, String message) { error(tag, message); }
    /**
     * c, log and the String form of d go to debug; b and e go to error; f and w go to warn; i goes
     * to info.
     */
    public static void c(String tag, String message) { debug(tag, message); }
    public static void d(TVSAccountInfo accountInfo) { logAccountInfo(accountInfo); }
    public static void e(String tag, String message) { error(tag, message); }
    public static void e(String tag, NetworkInfo networkInfo) { logNetworkInfo(tag, networkInfo); }
    public static void f(String tag, String message) { warn(tag, message); }
    public static void i(String tag, String message) { info(tag, message); }
    public static void w(String tag, String message) { warn(tag, message); }
    public static void log(String tag, String message) { debug(tag, message); }
    public static void d(String tag, String message) { debug(tag, message); }

    /**
     * Zips the files passed to execute into zipFile on a background thread, one archive per task.
     */
    public static class LogZipTask extends AsyncTask<File, Void, Void> {
        public final File zipFile;

        public LogZipTask(File zipFile) {
            this.zipFile = zipFile;
        }

        @Override
        public final Void doInBackground(File[] files) {
            File[] srcFiles = files;
            ZipOutputStream zipOut = null;
            try {
                // A 1024-byte buffer sits between the zip stream and the file.
                zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1024));
                for (File file : srcFiles) {
                    // Files are added in the order they were passed to execute.
                    LogZipUtils.zipFile(zipOut, file);
                }
                // Closing here finishes the zip archive; the finally block also closes, so the
                // file is released when an entry throws.
                zipOut.close();
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                if (zipOut != null) {
                    try {
                        zipOut.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        /**
         * No work is done on the main thread after zipping.
         */
        @Override
        public final void onPostExecute(Void result) {
        }


        public interface LogZipCallback {
        }
    }
}
