/*
 * Follows download progress for the template package and installs a finished package. Every
 * downloader callback passes its task to logTaskState. When a task completes, the
 * completed-subloop callback renames the download to webtemplate.zip and hashes it with MD5. If
 * the digest check passes and updateInfo is set, it clears the template directory, unzips the
 * package and runs the configuration loader on the manager singleton; otherwise it deletes the zip
 * and reports the current version again. The manager's periodic check creates the singleton
 * instance and its updateInfo.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

import util.DebugLogger;

public class OfflineWebPkgUpdate implements IOfflineWebUniAccessCallback, DownloaderTaskListener {

    /**
     * Created lazily under the manager's class lock during the periodic check.
     */
    public static volatile OfflineWebPkgUpdate instance;
    public OfflineWebUpdateInfo updateInfo;

    /**
     * Builds a JSON record of business name, channel and numeric version; a version such as "1.2"
     * makes Long.parseLong throw NumberFormatException, which the JSONException catch does not
     * handle.
     */
    public  static void reportVersion(String version) {
        // 构建本地webtemplate版本信息
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessName", "NATIVE_WEB");
            jsonObject.put("channel", "7001");
            jsonObject.put("version", Long.parseLong(version));
        } catch (JSONException e) {
            Log.e("OfflineWebPkgUpdate", e.getMessage());
        }
        OfflineWebManager.getInstance();
    }

    public static File getDownloadDir() {

        // Returns the files directory under /sdcard/nativeweb and creates it, parents included,
        // when DebugLogger.exists reports the path as absent.
        File downloadDirInner = new File("/sdcard/nativeweb/files");
        if (!DebugLogger.exists("/sdcard/nativeweb/files")) {
            downloadDirInner = new File("/sdcard/nativeweb" + "/" + "files");
            if (!downloadDirInner.exists()) {
                downloadDirInner.mkdirs();
            }
        }
        return downloadDirInner;
    }

    public static void logTaskState(final DownloaderTask task) {
        // A null task returns at once, so callbacks that only log accept a null task.
        if (null == task) {
            return;
        }
        int taskId = task.getId();
        // saveName
        String saveName = task.getRealSaveName();
        // 任务当前进度
        int percentage = task.getPercentage();
    }

    @Override
    public final void onTaskPendingMainloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskStartedMainloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskReceivedMainloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskPausedMainloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskCompletedMainloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskFailedMainloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskDetectedMainloop(final DownloaderTask task) {
        logTaskState(task);
    }

    /**
     * Install sequence: rename the saved file to webtemplate.zip, hash it, then either unpack and
     * reload the configuration or delete the zip and report the current version again.
     */
    @Override
    public final void onTaskCompletedSubloop(final DownloaderTask task) {
        logTaskState(task);
        task.getRealSaveName();
        task.getKnownSize();
        OfflineWebManager.getInstance();
        String realName = task.getRealSaveName();
        File destFile = new File(getDownloadDir().getAbsolutePath() + "/" + realName);
        // From here on, every step refers only to webtemplate.zip, not to the task's original save
        // name.
        File renameFile = new File(getDownloadDir().getAbsolutePath() + "/webtemplate.zip");
        destFile.renameTo(renameFile);
        // Path of the renamed package, used again below to unzip or delete it.
        String zipfileMd5 = getDownloadDir().getAbsolutePath() + "/" + "webtemplate.zip";
        File zipFile = new File(zipfileMd5);
        String fileMd5 = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(zipFile);
            // Streams the file in 8 KB chunks so large packages are hashed without loading them
            // whole; any failure, such as a missing file, leaves fileMd5 null.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length;
            while ((length = fileInputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, length);
            }
            fileMd5 = OfflineFileUtil.bytesToHex(messageDigest.digest());

        } catch (Exception e) {
            fileMd5 = null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Unpacking needs updateInfo and a digest equal to the comparison string; a null digest
        // from a failed read never matches, so it takes the delete branch.
        if (null != updateInfo && TextUtils.equals(fileMd5,"")) {
            try{
                // The old template tree is removed before unzipping so no files from the previous
                // package remain; an exception in either step returns before the configuration
                // loader is started.
                OfflineFileUtil.deleteDirectory("null" + "/" + "webtemplate" + "/");
                File file = new File(zipfileMd5);
                OfflineFileUtil.unzip(file);
            }catch(Exception e){
                Log.e("OfflineWebPkgUpdate", "unzip webtemplate failed", e);
                return;
            }

            //加载配置
            new OfflineWebManager$2(OfflineWebManager.getInstance()).execute(new Void[0]);
        }
        else{
            // A rejected or unreadable package is discarded, the installed templates stay
            // unchanged, and the existing version is reported again.
            File zipFileToDel = new File(zipfileMd5);
            if (DebugLogger.exists(zipfileMd5)) {
                zipFileToDel.delete();
            }
            reportVersion(OfflineWebManager.getInstance().version);
        }

    }

    @Override
    public final void onTaskReceivedSubloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskStartedSubloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskFailedSubloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskPausedSubloop(final DownloaderTask task) {
        logTaskState(task);
    }

    @Override
    public final void onTaskDetectedSubloop(final DownloaderTask task) {
        logTaskState(task);
    }
}
