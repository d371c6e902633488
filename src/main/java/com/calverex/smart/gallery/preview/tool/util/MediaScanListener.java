/*
 * Lets one scan-completion listener class serve three static handlers in different utility
 * classes, selected by an action code fixed at construction; each handler receives the scanned
 * path and its resulting Uri.
 */
package com.calverex.smart.gallery.preview.tool.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.calverex.smart.image.pick.utils.MediaUtils;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.ScanMediaUtil;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int action;

    public MediaScanListener(int action) {
        this.action = action;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        switch (this.action) {
            case 0:
                FileUtils.saveMediaFile$lambda$8(uri, path);
                break;
            case 1:
                ScanMediaUtil.scanMediaFile$lambda$1(uri, path);
                break;
            // Any action other than 0 or 1 reaches the MediaUtils handler.
            default:
                MediaUtils.scanFile$lambda$0(uri, path);
                break;
        }
    }
}
