package com.zenlanex.smart.gzlminiapp.core.download;

/**
 * The result of downloading one sub-package of a mini app.
 */
public interface ISubPackageDownloadListener {
    void onDownloadSuccess(String msg);

    void onDownloadError(int code, String msg);
}
