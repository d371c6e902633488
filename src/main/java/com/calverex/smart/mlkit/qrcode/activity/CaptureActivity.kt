/*
 * Scans barcodes either from a picked image file or live through a camera preview, and hands the
 * first decoded result to dealDecodeMsg from the base class. Both paths build
 * BarcodeScannerOptions from getOptions()?.supportType: BarCode selects PDF417 and the linear
 * formats, QRCode selects QR, Aztec and Data Matrix, and any other value, including null options,
 * selects all formats. The live path builds a RemoteView and a ViewfinderView once, on the first
 * resumePreview that has camera permission. Until then, flashlight and restart calls do nothing.
 * picScanner keeps the newest image scanner so that onDestroy can close it.
 */
package com.calverex.smart.mlkit.qrcode.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.internal.zzf
import com.google.mlkit.vision.barcode.internal.zzg
import com.google.mlkit.vision.common.InputImage
import com.calverex.smart.mlkit.qrcode.view.RemoteView
import com.calverex.smart.mlkit.qrcode.view.ViewfinderView
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import java.io.IOException

open class CaptureActivity : BaseCaptureActivity() {

    /**
     * Stays null until the first resumePreview that has camera permission; every call forwarded to
     * it is a no-op while it is null.
     */
    private var remoteView: RemoteView? = null
    private var finderView: ViewfinderView? = null

    /**
     * Holds only the scanner from the most recent decodePic call.
     */
    private var picScanner:BarcodeScanner? = null

    override fun decodePic(uri: Uri) {
        try {
            // An IOException from a uri that can't be read is caught below, and then no scanner is
            // created.
            val image = InputImage.fromFilePath(this, uri)
            val options = BarcodeScannerOptions.Builder()
            when (getOptions()?.supportType) {
                ScanType.BarCode -> options.setBarcodeFormats(
                    Barcode.FORMAT_PDF417,
                    Barcode.FORMAT_CODE_39,
                    Barcode.FORMAT_CODE_93,
                    Barcode.FORMAT_CODE_128,
                    Barcode.FORMAT_EAN_13,
                    Barcode.FORMAT_EAN_8,
                    Barcode.FORMAT_ITF,
                    Barcode.FORMAT_UPC_A,
                    Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_CODABAR
                )
                ScanType.QRCode -> options.setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_DATA_MATRIX
                )
                else -> options.setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
            }
            // scanner client for the picked image
            val scanner = MlKitContext.getInstance().get(zzg::class.java).a(options.build())
            // Kept so that onDestroy can close this scanner if the activity ends before its task
            // finishes.
            picScanner = scanner
            // Each picked image builds its own scanner, and it is closed once its task finishes.
            val task = scanner.c(image)
                .q(zzf(scanner, image.c, image.d))
                .addOnSuccessListener {
                    scanner.close()
                    // A null or empty result sends nothing; when several barcodes are found, only
                    // the first is used.
                    if (!it.isNullOrEmpty()) {
                        // Task completed successfully
                        dealDecodeMsg(it[0].a.c())
                    }
                }
            // On failure the scanner is closed and the error is only printed, with no message sent
            // on.
            task.addOnFailureListener { e ->
                scanner.close()
                e.printStackTrace()
                // Task failed with an exception
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun switchFlashLight() {
        remoteView?.switchLight()
    }

    override fun setScanType(type: ScanType) {

    }

    /**
     * Reports false until the RemoteView exists.
     */
    override fun getFlashLightState(): Boolean = remoteView?.getFlashLightState() ?: false

    override fun restartScan() {
        remoteView?.restartScan()
    }

    /**
     * Prevents the preview and finder views from being added again on every resume; it is set only
     * after both have been added.
     */
    private var isAleardyAdd: Boolean = false

    override fun resumePreview() {
        super.resumePreview()
        // Without camera permission nothing is built, and a later resume after the grant builds
        // the views.
        if (checkPermission(Manifest.permission.CAMERA)) {
            // Formats are read from getOptions only here, once, so the live scanner keeps the type
            // it was first built with.
            if (!isAleardyAdd) {
                val options = BarcodeScannerOptions.Builder()
                when (getOptions()?.supportType) {
                    ScanType.BarCode -> options.setBarcodeFormats(
                        Barcode.FORMAT_PDF417,
                        Barcode.FORMAT_CODE_39,
                        Barcode.FORMAT_CODE_93,
                        Barcode.FORMAT_CODE_128,
                        Barcode.FORMAT_EAN_13,
                        Barcode.FORMAT_EAN_8,
                        Barcode.FORMAT_ITF,
                        Barcode.FORMAT_UPC_A,
                        Barcode.FORMAT_UPC_E,
                        Barcode.FORMAT_UPC_E,
                        Barcode.FORMAT_CODABAR
                    )
                    ScanType.QRCode -> options.setBarcodeFormats(
                        Barcode.FORMAT_QR_CODE,
                        Barcode.FORMAT_AZTEC,
                        Barcode.FORMAT_DATA_MATRIX
                    )
                    else -> options.setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                }
                // build() may return null; then no callback is set and null is passed to
                // addPreviewView.
                remoteView = RemoteView.Builder(this)
                    .setOptions(options.build())
                    .build()?.apply {
                    setOnResultCallback(object : RemoteView.OnResultCallback {
                        override fun onResult(barcodes: List<Barcode>?) {
                            if (!barcodes.isNullOrEmpty()) {
                                // Only the first barcode of a frame's results is passed on, the
                                // same as in decodePic.
                                dealDecodeMsg(barcodes[0].a.c())
                            }
                        }
                    })
                }
                addPreviewView(remoteView)
                finderView = ViewfinderView(this)
                addFinderView(finderView)
                isAleardyAdd = true
                // The finder view starts only after it has been added.
                finderView?.start()
            }
        }
    }

    override fun onDestroy() {
        // Closes only the image scanner; the RemoteView is not touched here.
        picScanner?.close()
        super.onDestroy()
    }
}
