/*
 * Provides the download service by passing downloads, cancellation and file-cache queries to one
 * FileDownLoadManager created in onCreate and released in onDestroy. Most public methods do
 * nothing while the manager or its file info is null; filesStatus still answers, with an empty
 * list. At creation the service also removes expired cached files, at most once a day, using a
 * timestamp kept in global preferences.
 */
package com.calverex.smart.file.download;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.file.download.manager.FileDownLoadManager;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.List;

@ThingService("com.calverex.smart.file.download.FileDownService")
public class FileDownServiceImpl extends FileDownService {
    private FileDownLoadManager mManager;

    /**
     * Preference key holding the wall-clock millis of the last cleanup that ran.
     */
    private static final String LAST_CLEANUP_TIME = "lastCleanupTime";

    @Override
    public void onCreate() {
        super.onCreate();
        mManager = new FileDownLoadManager();
        L.d("file_download", "FileDownServiceImpl onCreate");
        //clear files by files cache infos
        clearTimeOutFile();
    }

    /**
     * 清空过期文件
     */
    private void clearTimeOutFile() {
        long timeMillis = System.currentTimeMillis();
        //获取上次检查时间
        long lastCleanupTime = PreferencesGlobalUtil.getLong(LAST_CLEANUP_TIME);
        L.d("file_download", "clearTimeOutFile lastCleanupTime: " + lastCleanupTime);
        //1天时间内检查只检查一次
        if (timeMillis - 24 * 3600 * 1000 > lastCleanupTime) {
            if (mManager != null && mManager.getFileInfo() != null) {
                mManager.getFileInfo().clearTimeOutFile();
                //更新检查时间
                PreferencesGlobalUtil.set(LAST_CLEANUP_TIME, timeMillis);
            }
        }
    }

    @Override
    public void download(String url, String md5, long modifyTime, DownCallBackListener listener) {
        CommonUtils.logDebugConcat("download url:",url,"file_download");
        if (mManager != null) {
            mManager.download(url, md5, modifyTime, listener);
        }
    }

    @Override
    public void updateFileCacheInfo(String filePath, long modifyTime) {
        if (mManager != null && mManager.getFileInfo() != null) {
            mManager.getFileInfo().saveFileInfo(filePath, modifyTime);
        }
    }

    @Override
    public void fileExist(String md5, PathCallBackListener listener) {
        if (mManager != null && listener != null && mManager.getFileInfo() != null) {
            String path = mManager.getFileInfo().fileExist(md5);
            // An empty or null path means not cached, and the failure carries an empty message.
            if (TextUtils.isEmpty(path)) {
                listener.onFailure("");
            } else {
                listener.onSuccess(path);
            }
        }
    }

    @Override
    public void fileStatus(String md5, FileStatusListener listener) {
        if (listener != null && mManager != null && mManager.getFileInfo() != null) {
            listener.run(mManager.getFileInfo().filesStatus(md5));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mManager != null) {
            mManager.onDestroy();
        }
        L.d("file_download", "FileDownServiceImpl onDestroy");
    }

    @Override
    public void cancelItem(String url) {
        if (mManager != null && mManager.getFileInfo() != null) {
            mManager.cancelItem(url);
        }
    }

    @Override
    public void delFile(String path) {
        if (mManager != null && mManager.getFileInfo() != null) {
            mManager.getFileInfo().delFile(path);
        }
    }

    @Override
    public void delAllFiles() {
        if (mManager != null && mManager.getFileInfo() != null) {
            mManager.getFileInfo().delAllFiles();
        }
    }

    @Override
    public void filesStatus(List<String> paths, FilesStatusListener listener) {
        // When the manager is ready, the list has one entry per path, in the same order; otherwise
        // the listener still runs, with an empty list.
        ArrayList<Integer> status = new ArrayList<>();
        if (mManager != null && mManager.getFileInfo() != null) {
            for (String path : paths) {
                status.add(mManager.getFileInfo().filesStatus(path));
            }
        }
        if (listener != null) {
            listener.run(status);
        }
    }

}
