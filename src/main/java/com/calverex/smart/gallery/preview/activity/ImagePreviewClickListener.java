/*
 * Routes one click listener class to one of three static click handlers on ImagePreviewActivity,
 * chosen by an integer action code fixed at construction; the listener passes its stored activity
 * and the clicked view to that handler.
 */
package com.calverex.smart.gallery.preview.activity;

import android.view.View;

public final class ImagePreviewClickListener implements View.OnClickListener {
    public final int action;
    public final ImagePreviewActivity activity;

    public ImagePreviewClickListener(ImagePreviewActivity imagePreviewActivity, int i) {
        this.action = i;
        this.activity = imagePreviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ImagePreviewActivity.onFuncView1Click$lambda$0(this.activity, view);
                break;
            case 1:
                ImagePreviewActivity.onFuncView2Click$lambda$1(this.activity, view);
                break;
            // Any action other than 0 or 1, including negative values, falls through to the third
            // handler, so an out-of-range code still runs a handler.
            default:
                ImagePreviewActivity.onFuncView3Click$lambda$2(this.activity, view);
                break;
        }
    }
}
