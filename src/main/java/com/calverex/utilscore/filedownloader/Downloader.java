package com.calverex.utilscore.filedownloader;

/** One file download: started, cancelled, and reported to its listener. */
public interface Downloader {
    void startDownload();

    void cancelDownload();

    boolean isExecuted();

    boolean isFinished();

    void setListener(OnDownloaderListener listener);

    interface OnDownloaderListener {
        /** Percent of the file received so far, 0 to 100 (0 while the size is unknown). */
        void onDownloadProgress(int progress);

        void onDownloadFinish(String path);

        void onDownloadError(int errorCode, String error);
    }
}
