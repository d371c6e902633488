/*
 * Runnable that passes its file to one of two notifyImageAlbum methods chosen by type: 0 calls
 * ImageDownLoadManager$downloadImage$1 in this package, any other value the one in the
 * trctencryptimagedownloadmanager manager package.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils;

import java.io.File;

public final class ImageDownloadTask implements Runnable {
    public final int type;

    public final File file;

    public ImageDownloadTask(File file, int i) {
        this.type = i;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ImageDownLoadManager$downloadImage$1.notifyImageAlbum(this.file);
                return;
            default:
                com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager.ImageDownLoadManager$downloadImage$1.notifyImageAlbum(this.file);
                return;
        }
    }
}
