/*
 * Runnable that carries an uploader, an upload result and an index, and on run dispatches to one
 * of two static FileUploader$checkLargeFileByPolling$1$1 entry points: index 0 selects
 * delegateCheckLargeFileByPolling, and any other value selects the Direct variant.
 */
package com.calverex.smart.file.uploader.impl;

import com.calverex.smart.file.uploader.bean.FileUploadResult;

public final class PollingCheckTask implements Runnable {
    public final int index;
    public final FileUploadResult result;
    public final FileUploader uploader;

    public PollingCheckTask(FileUploader uploader, FileUploadResult result, int i) {
        this.index = i;
        this.uploader = uploader;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                FileUploader$checkLargeFileByPolling$1$1.delegateCheckLargeFileByPolling(this.uploader, this.result);
                return;
            default:
                FileUploader$checkLargeFileByPolling$1$1.delegateCheckLargeFileByPollingDirect(this.uploader, this.result);
                return;
        }
    }
}
