/*
 * Shows one device's status as a single control that switches among eight stacked child views:
 * add, scan-code, edit icon, fail icon, unbind, progress ring, retry and loading animation. All
 * children are created and added once in init, and updateDeviceState then makes at most one of
 * them visible for the given ThingDeviceStateEnum. Only DEVICE_PROCESSING_STATE starts a coroutine
 * on the bound LifecycleOwner's scope, which copies the bean's process value into the ring once a
 * second. Every other state calls resetCircleProgress, which zeroes the ring and the bean and
 * cancels that coroutine. Call bindLifecycleOwner and updateDeviceState(bean) before progress can
 * run.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Children are added without any RelativeLayout rules, so they all occupy the same spot, centered
 * by the gravity set in init, and only their visibility tells them apart.
 */
class ThingDeviceStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Receives taps from the child views; onEditInfoClick, onScanDeviceQRCodeClick and
     * onRetryClick have empty defaults, so implementers need only the first three.
     */
    interface DeviceStateClickListener {
        fun onFailClick()
        fun onCancelClick()
        fun onAddDeviceClick()
        fun onEditInfoClick() {}
        fun onScanDeviceQRCodeClick(){}
        // 添加设备重试按钮
        fun onRetryClick() {}
    }

    /**
     * Called from the progress loop on every tick where the ring's progress is at or above 999, so
     * it can fire on several consecutive seconds.
     */
    interface DeviceTimeOutListener {
        fun onTimeOut()
    }

    /**
     * A TextView used as a button; it is shown only by the else branch of updateDeviceState, which
     * includes the initial DEVICE_ADD_STATE.
     */
    private val ivAddDevice = TextView(context)

    /**
     * Text button shown only in SCAN_STATE.
     */
    private val tyScanDeviceQRCode = TextView(context)

    /**
     * Edit icon, shown in DEVICE_COMPLETE_STATE only while isShowSuccessEditBtn is true; otherwise
     * that state leaves no child visible.
     */
    private val ivAddDeviceComplete = ImageView(context)

    /**
     * Fail icon for DEVICE_FAIL_STATE when the failure is not a strong-bind failure.
     */
    private val ivAddDeviceFail = ImageView(context)

    // 解绑
    private val ivAddDeviceFailByStrongBind = TextView(context)

    /**
     * Its visibility also gates startProcess, so it must be VISIBLE before the loop can be
     * launched.
     */
    private val circleProgressView = ThingCircleProgressView(context)

    // 添加设备失败后重试按钮
    private val tvRetry = TextView(context)

    /**
     * Looping Lottie animation shown only in DEVICE_LOADING_STATE and WARNING_STATE.
     */
    private val loadingView = LottieAnimationView(context)

    /**
     * Nullable listeners are invoked with safe calls, so taps or timeouts before a listener is set
     * are dropped.
     */
    private var deviceStateClickListener: DeviceStateClickListener? = null

    private var deviceTimeOutListener: DeviceTimeOutListener? = null

    /**
     * Read only when DEVICE_COMPLETE_STATE is applied, so a change takes effect on the next state
     * update, not immediately.
     */
    private var isShowSuccessEditBtn: Boolean = true

    /**
     * Supplies the scope for the progress coroutine; while it is null, startProcess assigns null
     * to launch and nothing runs.
     */
    private var mParentLifecycleOwner : LifecycleOwner? = null

    fun bindLifecycleOwner (value : LifecycleOwner){
        mParentLifecycleOwner = value
    }

    /**
     *  当前设备状态
     */
    private var deviceState: ThingDeviceStateEnum = ThingDeviceStateEnum.DEVICE_ADD_STATE

    /**
     * Returns the state from the last updateDeviceState(bean) call, or DEVICE_ADD_STATE before any
     * call.
     */
    fun currentDeviceStatue():ThingDeviceStateEnum{
        return deviceState
    }

    fun setIsShowSuccessEditBtn(isShow: Boolean) {
        isShowSuccessEditBtn = isShow
    }

    init {
        gravity = Gravity.CENTER

        // The same LayoutParams instance of this square size is passed to the fail icon, the
        // progress ring and the loading animation.
        val mWidth = dp(24).toInt()

        val params = LayoutParams(mWidth, mWidth)
        val vPadding = dp(5).toInt()
        val hPadding = dp(12).toInt()
        ivAddDevice.setPadding(hPadding, vPadding, hPadding, vPadding)
        ivAddDevice.setTextColor(resources.getColor(ThemeR.color.thing_theme_color_m1_n1))
        ivAddDevice.text = ThingSdk.getApplication().getString(R.string.thing_activactor_result_add)
        // Single line plus a width cap keeps long labels inside the button, and auto-size shrinks
        // the text to fit.
        ivAddDevice.maxWidth = dp(102).toInt()
        ivAddDevice.isSingleLine = true
        // Text sizes scale uniformly between the t1 and t6 theme dimensions in steps of 2; unit 0
        // is TypedValue.COMPLEX_UNIT_PX, matching the pixel values from getDimensionPixelOffset.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            ivAddDevice, resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t1),
            resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t6), 2, 0
        )
        ivAddDevice.setBackgroundResource(R.drawable.activator_background_device_status_add_item_bg)

        ivAddDevice.setOnClickListener {
            deviceStateClickListener?.onAddDeviceClick()
        }
        addView(ivAddDevice, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val tvPadding = dp(5).toInt()
        val vhPadding = dp(12).toInt()
        tyScanDeviceQRCode.setPadding(vhPadding, tvPadding, vhPadding, tvPadding)
        tyScanDeviceQRCode.setTextColor(resources.getColor(ThemeR.color.thing_theme_color_m1_n1))
        tyScanDeviceQRCode.text = ThingSdk.getApplication().getString(R.string.thing_add_scancode)
        tyScanDeviceQRCode.maxWidth = dp(102).toInt()
        tyScanDeviceQRCode.isSingleLine = true
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tyScanDeviceQRCode, resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t1),
            resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t6), 2, 0
        )
        tyScanDeviceQRCode.setBackgroundResource(R.drawable.activator_background_device_status_add_item_bg)
        tyScanDeviceQRCode.setOnClickListener {
            deviceStateClickListener?.onScanDeviceQRCodeClick()
        }
        addView(tyScanDeviceQRCode, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // 设备完成展示编辑按钮
        val sucParams = LayoutParams(dp(18).toInt(), dp(18).toInt())
        // The !! below means a null drawable throws during construction rather than leaving the
        // icon empty.
        val comDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.activator_item_device_complete
        )
        // Tinted with the theme's n3 colour; the fail icon below uses n4.
        ivAddDeviceComplete.setImageDrawable(
            DrawableUtils.tintDrawable(
                comDrawable!!,
                ThingTheme.B3().n3
            )
        )
        ivAddDeviceComplete.setOnClickListener {
            deviceStateClickListener?.onEditInfoClick()
        }
        // Gives the image-only edit button a spoken label for accessibility services.
        ivAddDeviceComplete.contentDescription = resources.getString(R.string.vo_pairing_device_edit)
        addView(ivAddDeviceComplete, sucParams)


        val failDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.activator_item_device_fail
        )


        ivAddDeviceFail.setImageDrawable(
            DrawableUtils.tintDrawable(
                failDrawable!!,
                ThingTheme.B3().n4
            )
        )
        ivAddDeviceFail.setOnClickListener {
            deviceStateClickListener?.onFailClick()
        }
        addView(ivAddDeviceFail, params)

        // 强绑失败需其他按钮
        val vd = dp(5).toInt()
        val hd = dp(12).toInt()
        ivAddDeviceFailByStrongBind.setPadding(hd, vd, hd, vd)
        ivAddDeviceFailByStrongBind.setTextColor(resources.getColor(ThemeR.color.thing_theme_color_m1_n1))
        ivAddDeviceFailByStrongBind.text = ThingSdk.getApplication().getString(R.string.unbind)
        ivAddDeviceFailByStrongBind.maxWidth = dp(102).toInt()
        ivAddDeviceFailByStrongBind.isSingleLine = true
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            ivAddDeviceFailByStrongBind, resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t1),
            resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t6), 2, 0
        )
        ivAddDeviceFailByStrongBind.setBackgroundResource(R.drawable.activator_background_device_status_add_item_bg)
        // Starts hidden; the initial updateDeviceState call at the end of init hides it again
        // anyway.
        ivAddDeviceFailByStrongBind.visibility = View.GONE
        // Routes to onFailClick exactly as the fail icon does, so the listener gets no indication
        // of which one was tapped.
        ivAddDeviceFailByStrongBind.setOnClickListener {
            deviceStateClickListener?.onFailClick()
        }
        addView(ivAddDeviceFailByStrongBind, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Tapping the running progress ring is reported as a cancel request.
        circleProgressView.setOnClickListener{
            deviceStateClickListener?.onCancelClick()
        }

        addView(circleProgressView,params)

        val vp = dp(5).toInt()
        val hp = dp(12).toInt()

        // 添加设备失败后重试按钮
        tvRetry.setPadding(hp, vp, hp, vp)
        tvRetry.setTextColor(resources.getColor(ThemeR.color.thing_theme_color_m1_n1))
        tvRetry.text = ThingSdk.getApplication().getString(R.string.retry)
        tvRetry.maxWidth = dp(102).toInt()
        // Reports onRetryClick; this button is shown only in the two retry states.
        tvRetry.setOnClickListener {
            deviceStateClickListener?.onRetryClick()
        }
        tvRetry.setBackgroundResource(R.drawable.activator_background_device_status_add_item_bg)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvRetry, resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t1),
            resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t6), 2, 0)
        addView(tvRetry,LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))


         // 加载动画
        loadingView.setAnimation("activator_search_device_loading_old.json")
        // Folder for the image assets that the Lottie animation file references.
        loadingView.setImageAssetsFolder("images")
        // Loops until some other state calls cancelAnimation.
        loadingView.repeatCount = LottieDrawable.INFINITE
        addView(loadingView,params)

        // Resolves to the private overload with isStrongBindFailure false and lands in the else
        // branch. itemData and launch are declared after init, so here they still hold the JVM
        // default null, and resetCircleProgress touches neither.
        updateDeviceState(deviceState)
    }

    fun setOnDeviceStateClickListener(deviceStateClickListener: DeviceStateClickListener) {
        this.deviceStateClickListener = deviceStateClickListener
    }

    fun setOnDeviceTimeOutListener(deviceTimeOutListener: DeviceTimeOutListener) {
        this.deviceTimeOutListener = deviceTimeOutListener
    }



    /**
     * Latest bean passed to updateDeviceState. The progress loop rereads this field on each tick,
     * so assigning a new bean redirects the running loop to it.
     */
    private var itemData: ThingDisplayActiveBean? = null

    /**
     * Job of the running progress loop; inside the coroutine, launch?.cancel() reads this
     * property, not the builder.
     */
    private var launch : Job? = null

    /**
     * Runs at most one progress loop, and only while the ring is visible and a LifecycleOwner is
     * bound. itemData must already be set, because the loop dereferences it with !! on start and
     * every tick.
     */
    fun startProcess() {
        // Calls made while the ring is GONE do nothing.
        if (circleProgressView.visibility != GONE) {
            // Repeated DEVICE_PROCESSING_STATE updates keep the existing loop instead of starting
            // a second one.
            if (launch != null && launch!!.isActive) {
                return
            }

            // The job is tied to lifecycleScope, so it is cancelled when the owner is destroyed,
            // as well as by resetCircleProgress.
            launch = mParentLifecycleOwner?.lifecycleScope?.launch {
                // The tick count is fixed when the loop starts. For example, timeOut 60 gives at
                // most 60 ticks of about one second each; zero or negative gives an empty range,
                // and the coroutine ends at once.
                val timeOut = itemData!!.timeOut
                (0 until timeOut).toList().forEach { _ ->
                    val data = itemData!!
                    // Checks the current bean each tick; on pause the job cancels itself and
                    // returns without touching the ring.
                    if (data.deviceState == ThingDeviceStateEnum.DEVICE_PAUSE_STATE) {
                        logi("cancel")
                        launch?.cancel()
                        return@launch
                    }
                    // Skips the tick body once the job is cancelled, so remaining iterations pass
                    // without delay.
                    if (isActive) {
                        // The ring only mirrors the bean's process value; this loop never advances
                        // it, so the value must be updated elsewhere for the ring to move.
                        circleProgressView.progress = itemData!!.process
                        circleProgressView.refresh()
                        // For example, process values of 500 then 999 show 500 and then fire
                        // onTimeOut on the second tick; the loop itself keeps running.
                        if (circleProgressView.progress >= 999f) {
                            logi("isActive --------- timeout")
                            deviceTimeOutListener?.onTimeOut()
                        }
                        // Suspends between ticks; cancellation during this call throws and ends
                        // the loop.
                        delay(1000)
                    }
                }
            }
        }
    }

    /**
     * Stores the bean before dispatching, so that resetCircleProgress zeroes the new bean's
     * process rather than the previous one's.
     */
    fun updateDeviceState(itemData: ThingDisplayActiveBean) {
        this.itemData = itemData
        this.deviceState = itemData.deviceState

        updateDeviceState(deviceState,itemData.isStrongBindError)
    }

    /**
     * Sets every child's visibility explicitly in each branch, so the result does not depend on
     * the previous state.
     */
    private fun updateDeviceState(state: ThingDeviceStateEnum,isStrongBindFailure : Boolean = false) {
        when (state) {
            ThingDeviceStateEnum.DEVICE_COMPLETE_STATE -> {
                resetCircleProgress()
                if(isShowSuccessEditBtn) ivAddDeviceComplete.visibility = View.VISIBLE else ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
                loadingView.visibility = View.GONE
                tyScanDeviceQRCode.visibility = View.GONE
                // Only cancels when playing, so applying this state repeatedly is harmless to the
                // animation.
                if(loadingView.isAnimating) loadingView.cancelAnimation()
            }

            ThingDeviceStateEnum.DEVICE_FAIL_STATE -> {
                resetCircleProgress()
                // A strong-bind failure swaps the fail icon for the unbind text button; both
                // report onFailClick.
                if(isStrongBindFailure){ // 强绑失败
                    ivAddDeviceFailByStrongBind.visibility = View.VISIBLE
                    ivAddDeviceFail.visibility = View.GONE
                }else{
                    ivAddDeviceFail.visibility = View.VISIBLE
                    ivAddDeviceFailByStrongBind.visibility = View.GONE
                }

                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
                loadingView.visibility = View.GONE
                tyScanDeviceQRCode.visibility = View.GONE
                if(loadingView.isAnimating) loadingView.cancelAnimation()
            }

            ThingDeviceStateEnum.DEVICE_PROCESS_STATE,
            -> {
                // Shows the ring at zero but, unlike DEVICE_PROCESSING_STATE, does not start the
                // progress loop.
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                circleProgressView.visibility = View.VISIBLE
                ivAddDeviceFail.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                tvRetry.visibility = View.GONE
                loadingView.visibility = View.GONE
                tyScanDeviceQRCode.visibility = View.GONE
                if(loadingView.isAnimating) loadingView.cancelAnimation()
            }

            ThingDeviceStateEnum.DEVICE_RETRY_STATE,
            ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE,
            -> {
                // Both retry variants share the same single retry button.
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                tvRetry.visibility = View.VISIBLE
                circleProgressView.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                loadingView.visibility = View.GONE
                tyScanDeviceQRCode.visibility = View.GONE
                if(loadingView.isAnimating) loadingView.cancelAnimation()
            }

            ThingDeviceStateEnum.DEVICE_PROCESSING_STATE -> {
                // The only branch without resetCircleProgress, so the ring keeps its current
                // progress and any running loop continues.
                logd("DEVICE_PROCESSING_STATE --------  ")
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                // Must become VISIBLE before startProcess below, because startProcess returns
                // early while the ring is GONE.
                circleProgressView.visibility = View.VISIBLE
                ivAddDeviceFail.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                tvRetry.visibility = View.GONE
                loadingView.visibility = View.GONE
                tyScanDeviceQRCode.visibility = View.GONE
                if(loadingView.isAnimating) loadingView.cancelAnimation()
                startProcess()
            }

            ThingDeviceStateEnum.DEVICE_LOADING_STATE,
            ThingDeviceStateEnum.WARNING_STATE,
            -> {
                // Cancels any progress loop before showing the animation.
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                tvRetry.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                tyScanDeviceQRCode.visibility = View.GONE
                // Starts the looping animation; leaving this state through any other branch
                // cancels it.
                loadingView.playAnimation()
            }

            ThingDeviceStateEnum.SCAN_STATE -> {
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
                loadingView.visibility = View.GONE
                tyScanDeviceQRCode.visibility = View.VISIBLE
                if(loadingView.isAnimating) loadingView.cancelAnimation()
            }

            else -> {
                // Covers DEVICE_ADD_STATE and every state not listed above, including
                // DEVICE_PAUSE_STATE, so a paused bean passed to updateDeviceState cancels the
                // loop here and shows the add button.
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                ivAddDevice.visibility = View.VISIBLE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
                loadingView.visibility = View.GONE
                tyScanDeviceQRCode.visibility = View.GONE
                if(loadingView.isAnimating) loadingView.cancelAnimation()
            }
        }
    }

    /**
     * Called by every branch except DEVICE_PROCESSING_STATE and also at construction time.
     */
    private fun resetCircleProgress(){
        logd("resetCircleProgress ${launch?.isCancelled},${launch == null}")
        circleProgressView.progress = 0f
        circleProgressView.refresh()
        // Writes into the caller's bean, so the zeroed process is visible to whoever else holds
        // that bean.
        itemData?.process = 0f


        // Stops any running loop; a cancelled or null job makes this a no-op.
        launch?.cancel()
    }
}
