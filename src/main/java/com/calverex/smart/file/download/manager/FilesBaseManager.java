package com.calverex.smart.file.download.manager;

/** The cache of downloaded files: expiry, removal, lookup and status (1 loading, 0 cached, -1 none). */
public abstract class FilesBaseManager {
    public abstract void clearTimeOutFile();

    public abstract void delAllFiles();

    public abstract void delFile(String url);

    public abstract String fileExist(String url);

    public abstract int filesStatus(String url);

    public abstract void saveFileInfo(String url, long cacheTimeOut);
}
