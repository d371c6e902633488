/*
 * Shows a camera preview and reports barcodes found by an ML Kit scanner to a registered callback.
 * Construction inflates the layout and, when the context is a LifecycleOwner, creates a lifecycle
 * camera controller, observes torch state and installs an analyzer built from the given options or
 * a default set. Each analyzer result passes through onScanResult, where an atomic flag lets one
 * non-empty result through until restartScan reopens it. Detaching closes the scanner, and
 * restartScan rebuilds it when it is gone.
 */
package com.calverex.smart.mlkit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.camera.core.TorchState
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.internal.zzg
import com.google.mlkit.vision.barcode.internal.zzh
import com.calverex.smart.mlkit.qrcode.R
import java.util.concurrent.atomic.AtomicBoolean

class RemoteView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    options: BarcodeScannerOptions? = null
) : FrameLayout(context, attributeSet, defStyle) {
    private var cameraController : LifecycleCameraController? = null
    private var barcodeScanner : BarcodeScanner? = null
    private lateinit var previewView : PreviewView
    private var lifecycleOwner : LifecycleOwner? = null
    private var resultCallback : OnResultCallback? = null
    /**
     * Mirrors the torch state reported by the observer in setupView, so it changes only after the
     * camera applies a switch, not at the moment switchLight is called.
     */
    var flashLightState : Boolean = false
        private set
    /**
     * Gate for result delivery: while true, the next non-empty result is passed on, after which it
     * stays false until restartScan.
     */
    private val isScan = AtomicBoolean(true)
    private var options: BarcodeScannerOptions? = null
        private set

    init {
        this.options = options
        setupView(context, attributeSet)
    }

    private fun setupView(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.qrcode_mlkit_remote_view_layout, this)
        previewView = findViewById(R.id.camera_preview)
        previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        // If the context is not a LifecycleOwner, setup stops here with no controller, scanner or
        // analyzer, so the preview stays empty and switchLight does nothing.
        lifecycleOwner = context as? LifecycleOwner
        val lifecycleOwner = lifecycleOwner ?: return
        val controller = LifecycleCameraController(context)
        cameraController = controller
        // bind the controller to the owner's lifecycle
        Threads.a()
        controller.E = lifecycleOwner
        controller.m()
        previewView.controller = cameraController
        cameraController?.let { camera ->
            Threads.a()
            camera.v?.observe(lifecycleOwner) { state ->
                flashLightState = (state == TorchState.ON)
            }
        }
        clearAndSetAnalyzer()
    }

    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun clearAndSetAnalyzer() {
        // Closes any earlier scanner before replacing it, so a rebuild from restartScan does not
        // leave the old one open.
        barcodeScanner?.close()
        // Uses the options passed to the constructor when present; otherwise a default option set
        // is used.
        barcodeScanner = this.options?.let {
            MlKitContext.c().a(zzg::class.java).a(it)
        } ?: run {
            MlKitContext.c().a(zzg::class.java).a(zzh.k)
        }
        // remove the analyzer currently set on the controller
        cameraController?.let { controller ->
            Threads.a()
            val previousAnalyzer = controller.f
            controller.e = null
            controller.f = null
            controller.g.E()
            controller.j(previousAnalyzer, null)
        }
        val scanner = barcodeScanner!!
        cameraController?.let { controller ->
            val executor = CameraXExecutors.d()
            // View-referenced coordinates make barcode bounds match positions on the on-screen
            // preview.
            val analyzer = MlKitAnalyzer(
                listOf(scanner),
                CameraController.COORDINATE_SYSTEM_VIEW_REFERENCED,
                CameraXExecutors.d()
            ) { result -> onScanResult(scanner, this, result) }
            // set the new analyzer unless it is already in place on the same executor
            Threads.a()
            val previousAnalyzer = controller.f
            if (previousAnalyzer !== analyzer || controller.e !== executor) {
                controller.e = executor
                controller.f = analyzer
                controller.g.I(executor, analyzer)
                controller.j(previousAnalyzer, analyzer)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nulling the field is what lets restartScan detect the released scanner and build a new
        // one.
        barcodeScanner?.close()
        barcodeScanner = null
    }

    /**
     * Reopens the result gate; if the scanner was released on detach, a new scanner and analyzer
     * are installed first so results can be read again.
     */
    fun restartScan() {
        if (barcodeScanner == null){
            clearAndSetAnalyzer()
            isScan.set(true)
        } else {
            isScan.set(true)
        }
    }

    fun setOnResultCallback(callback: OnResultCallback){
        resultCallback = callback
    }

    fun switchLight() {
        val cameraController = cameraController ?: return
        // Requests the opposite of the last observed torch state; this local copy leaves the field
        // unchanged until the observer reports the new state.
        val flashLightState = (!flashLightState)
        cameraController.f(flashLightState)
    }

    /**
     * An empty list is dropped without touching the gate, since isNotEmpty is checked before
     * compareAndSet; of concurrent results only the one that swaps true to false reaches the
     * callback.
     */
    private fun onScanResult(barcodeScanner: BarcodeScanner, view: RemoteView, result: MlKitAnalyzer.Result) : Unit {
        result.getValue(barcodeScanner)?.takeIf {
            it.isNotEmpty() && view.isScan.compareAndSet(true,false)
        }?.also {
            view.resultCallback?.onResult(it)
        }
    }

    interface OnResultCallback{
        fun onResult(barcodes : List<Barcode>?)
    }

    class Builder(private val context: Context) {
        private var options: BarcodeScannerOptions? = null

        /**
         * 设置扫码选项
         */
        fun setOptions(options: BarcodeScannerOptions): Builder {
            this.options = options
            return this
        }

        /**
         * Passes the options only when setOptions was called, so otherwise the scanner falls back
         * to its default set.
         */
        fun build(): RemoteView {
            return if (options == null) RemoteView(context) else RemoteView(context, options = options)
        }
    }
}
