/*
 * Provides an abstract QR code scanning screen. It lays out the preview, finder, tip and action
 * areas, asks for camera permission, and passes decoded text to a listener. onCreate makes the
 * window edge-to-edge, binds the views, passes itself to ScanQRCodeManager and then requests the
 * camera permission. Both the permission callback and onResume lead into resumePreview, which does
 * nothing until the permission is granted. Subclasses add their own preview and finder views,
 * implement decoding, flash and scan-type handling, and report results through dealDecodeMsg.
 * setScanOptions must run after onCreate, because it uses actionContainer, which is bound in
 * initView.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.AlbumContact
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.view.ActionItemContainer
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.stencil.base.activity.BaseActivity

/**
 * description : 二维码扫描界面
 */
abstract class BaseCaptureActivity : BaseActivity() {


    private val TAG = "BaseCaptureActivity"

    /**
     * The setter applies the value to scanTipView at once. If it is set before initView,
     * scanTipView is still null, so only the field is stored.
     */
    open var tipViewVisibility: Boolean = true
        set(value) {
            field = value
            scanTipView?.visibility =
                if (value) View.VISIBLE else View.GONE
        }

    private lateinit var previewLayout: FrameLayout

    private lateinit var viewfinderLayout: FrameLayout

    private var mBackView: ThingImageView? = null

    /**
     * Holds the time the system permission request was launched. It is written only in
     * requestCameraPermission.
     */
    private var requestTime: Long = 0

    private var scanTipView: ThingTextView? = null

    /**
     * Updated on every resumePreview once permission is held. It reports whether the device has
     * flash hardware, not whether any permission was granted.
     */
    open var isFeatureCameraFlash = false

    private var beepManager: BeepManager? = null
    private var inactivityTimer: InactivityTimer? = null

    var options: ScanQRCodeOptions? = null

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts. A grant resumes the preview; a denial shows the bottom panel that links
     * to app settings.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            dismissPermissionTipShow()
            if (isGranted) {
                resumePreview()
            } else {
                showPermissionDialog()
            }
        }

    var resultListener: ScanResultListener? = null

    private lateinit var actionContainer: ActionItemContainer

    /**
     * Base bottom padding, captured once before the insets listener is installed. Each inset pass
     * adds the bar height to this base, so padding does not build up: a 16 px base with a 48 px
     * navigation bar stays 64 px on every pass, not 112 px on the second.
     */
    private var originalActionContainerPadding: Int = 0

    private var originalPermissionBottomPadding: Int = 0

    /**
     * A null uri, such as when the picker is cancelled, is ignored, so decodePic only ever
     * receives a real image.
     */
    private val choosePicLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(AlbumContact()) { uri: Uri? ->
            if (uri != null) {
                decodePic(uri)
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while the camera is aimed.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_base_capture)
        // Must follow setContentView because it looks up views by id, and precede initView so the
        // paddings are recorded first.
        setupEdgeToEdge()
        initView()
        ScanQRCodeManager.onCreate(this)
        beepManager = BeepManager(this)
        requestCameraPermission()
        L.i(TAG, "onCreate:$this savedInstanceState:$savedInstanceState")
    }

    /**
     * When permission is already held, it only hides the permission tip layout. Otherwise it
     * records the launch time and opens the system dialog, whose result arrives in
     * cameraPermissionLauncher.
     */
    fun requestCameraPermission() {
        if (checkPermission(Manifest.permission.CAMERA)) {
            dismissPermissionTipShow()
        } else {
            requestTime = System.currentTimeMillis()
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun needLogin(): Boolean {
        return false
    }

    /**
     * Left empty; the system bar colors and appearance are set in setupEdgeToEdge instead.
     */
    override fun initSystemBarColor() {

    }

    override fun getPageName(): String {
        return TAG
    }

    abstract fun setScanType(type: ScanType)

    /**
     * Passing null clears the stored options and leaves the views as they are. A null actionItems
     * leaves the action container unbound, and null or empty tips keep the layout's default tip
     * text.
     */
    internal fun setScanOptions(options: ScanQRCodeOptions?) {
        this.options = options
        if (options != null) {
            if (options.actionItems != null) {
                actionContainer.bindActions(options.displayActionTitle, options.actionItems)
            }
            if (!options.tips.isNullOrEmpty()) {
                scanTipView?.text = options.tips
            }
            setScanType(options.supportType)
        }
    }

    val scanOptions: ScanQRCodeOptions?
        get() = options

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, for example back from the settings page after
        // granting permission there.
        resumePreview()
    }

    abstract fun decodePic(uri: Uri)

    /**
     * Guarded by the camera permission, so it is a no-op until permission is granted. Subclasses
     * can override it and call super to start their camera.
     */
    open fun resumePreview() {
        if (checkPermission(Manifest.permission.CAMERA)) {
            beepManager?.updatePrefs()
            inactivityTimer?.onResume()
            checkFlashPermission()
        }
    }

    private fun checkFlashPermission() {
        // This checks a hardware feature, so the result is the same on every call for a given
        // device.
        isFeatureCameraFlash =
            packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    fun checkPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun finish() {
        L.i(TAG, "finish:$this")
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        L.i(TAG, "onSaveInstanceState:$outState")
        super.onSaveInstanceState(outState)
        // Runs after super, so the bundle has already been filled by the framework when the
        // manager is notified.
        ScanQRCodeManager.onSaveInstanceState(this)
    }

    abstract val flashLightState: Boolean

    abstract fun switchFlashLight()

    fun choosePic() {
        openAlbum()
    }

    /**
     * A null view is ignored. Otherwise the view fills the finder layout, stacked above any
     * earlier children.
     */
    fun addFinderView(finder: View?) {
        if (finder != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            viewfinderLayout.addView(finder, params)
        }
    }

    /**
     * Works like addFinderView but targets the preview layout, which sits beneath the finder.
     */
    fun addPreviewView(preview: View?) {
        if (preview != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            previewLayout.addView(preview, params)
        }
    }

    /**
     * The beep and vibration play even when no listener is set. The listener receives this
     * activity, so it can finish the activity or restart the scan.
     */
    fun dealDecodeMsg(rawResultText: String?) {
        beepManager?.playBeepSoundAndVibrate()
        L.i(TAG, "dealDecodeMsg: $rawResultText, resultListener: $resultListener")
        resultListener?.dealDecodeMsg(this, rawResultText)
    }

    override fun onDestroy() {
        L.i(TAG, "onDestroy:$this")
        inactivityTimer?.shutdown()
        // Dropped so that no result is delivered after destruction and the activity no longer
        // holds the listener.
        resultListener = null
        super.onDestroy()
    }

    private fun openAlbum() {
        // The MIME filter limits the picker to images; the result arrives in choosePicLauncher.
        choosePicLauncher.launch("image/*")
    }

    private fun denyWithoutAsk(): Boolean {
        val now = System.currentTimeMillis()
        val result = (now - requestTime) < 700
        L.d(TAG, "deny permission interval:" + (now - requestTime) + " result:" + result)
        return result
    }

    private fun dismissPermissionTipShow() {
        findViewById<LinearLayout>(R.id.ll_permission_request).visibility = View.GONE
    }

    private fun initView() {
        mBackView = findViewById<ThingImageView?>(R.id.iv_back)?.apply {
            setOnClickListener {
                finish()
            }
        }
        previewLayout = findViewById(R.id.preview_layout)
        viewfinderLayout = findViewById(R.id.viewfinder_layout)
        scanTipView = findViewById(R.id.tv_tip)
        actionContainer = findViewById(R.id.action_container)
        scanTipView?.setOnClickListener {
            // The help link is the router scheme joined by "://" to a path stored in string
            // resources.
            val url = UrlRouter.getScheme() + "://" + getString(R.string.scan_help_url)
            L.i(TAG, "click scan tip ,scanHelpUrl = $url")
            UrlRouter.execute(this, url)
        }

        findViewById<LinearLayout>(R.id.ll_manual_add).apply {
            setOnClickListener {
                L.i(TAG, "click manual add")
                val builder =
                    UrlRouter.makeBuilder(this@BaseCaptureActivity, "config_device")
                UrlRouter.execute(builder)
                finishActivity()
            }
        }
    }

    abstract fun restartScan()

    private fun setupEdgeToEdge() {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.statusBarColor = Color.TRANSPARENT

        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // These views are captured once here and are reused by every later call of the listener
        // below.
        val permissionBottom = findViewById<RelativeLayout>(R.id.rl_permission_bottom)
        val actionContainer = findViewById<View>(R.id.action_container)
        originalPermissionBottomPadding = permissionBottom.paddingBottom
        originalActionContainerPadding = actionContainer.paddingBottom
        // The window is laid out behind the system bars, so this listener pads content away from
        // them. It runs again whenever the insets change.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
            )
            val finderContainer = findViewById<View>(R.id.viewfinder_container_ll)
            // Only top padding is set, which pushes the finder area below the status bar.
            finderContainer.setPadding(0, systemBars.top, 0, 0) // top

            actionContainer.setPadding(
                actionContainer.paddingLeft,
                actionContainer.paddingTop,
                actionContainer.paddingRight,
                originalActionContainerPadding + systemBars.bottom
            ) // bottom

            permissionBottom.setPadding(
                permissionBottom.paddingLeft,
                permissionBottom.paddingTop,
                permissionBottom.paddingRight,
                originalPermissionBottomPadding + systemBars.bottom
            ) // bottom
            // Returning CONSUMED stops the insets from reaching child views, so only the paddings
            // set here apply.
            WindowInsetsCompat.CONSUMED

        }

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // The bars stay shown over the preview; the insets listener above keeps content clear of them.
        controller.show(WindowInsetsCompat.Type.systemBars())
        // Passing false requests light icons on both bars, for use over the dark camera preview.
        controller.setAppearanceLightStatusBars(false)
        controller.setAppearanceLightNavigationBars(false)
    }

    /**
     * Shown after a denial. Its close icon finishes the screen, and its button opens this app's
     * system settings page and then finishes.
     */
    private fun showPermissionDialog() {
        dismissPermissionTipShow()
        findViewById<RelativeLayout>(R.id.rl_permission_bottom).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_close).setOnClickListener {
            this@BaseCaptureActivity.finish()
        }
        findViewById<ThingCommonButton>(R.id.btn_next).setOnClickListener {
            val localIntent = Intent()
            // NEW_TASK makes the settings page start in its own task, and the finish call that
            // follows closes this screen.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            localIntent.setData(Uri.fromParts("package", packageName, null))
            startActivity(localIntent)
            finish()
        }
    }
}
