/*
 * Posts one of two static presenter callbacks as a Runnable, picked by an action code fixed at
 * construction, and passes the stored presenter to the chosen callback.
 */
package com.calverex.smart.gallery.preview.presenter;

public final class PictureDownloadRunnable implements Runnable {
    public final int action;
    public final ImagePreviewPresenter presenter;

    public PictureDownloadRunnable(ImagePreviewPresenter imagePreviewPresenter, int i) {
        this.action = i;
        this.presenter = imagePreviewPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ImagePreviewPresenter$downloadPicture$1.notifyDownloadSuccess(this.presenter);
                break;
            // Every action other than 0 reaches the failure callback.
            default:
                ImagePreviewPresenter$downloadPicture$1.notifyDownloadFailed(this.presenter);
                break;
        }
    }
}
