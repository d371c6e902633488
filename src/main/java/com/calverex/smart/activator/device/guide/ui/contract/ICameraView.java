package com.calverex.smart.activator.device.guide.ui.contract;

import android.graphics.Bitmap;

/** A page that shows the pairing QR code a camera scans. */
public interface ICameraView {
    /** Shows the code; null when it could not be drawn. */
    void showQRCode(Bitmap bitmap);
}
