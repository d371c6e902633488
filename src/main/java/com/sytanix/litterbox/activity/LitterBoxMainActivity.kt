/*
 * Shows the live state of one litter box device and sends it commands. initView reads the device
 * from the intent and builds the spin animation; initData adds the work log fragment, asks the
 * smart service for the data points in dpList, loads today's visit count and average duration, and
 * starts the connection check. Data point updates arrive as OnDpUpdateEvent on the main thread,
 * and onEvent writes them into flag fields and views. onClick reads those flags to pick which
 * boolean command to send through successCall. The deodorize, lock and clean buttons first check
 * mViewModel.isConnected, which onEvent sets true once an update carries a tracked data point;
 * other events rename the subtitle or close the screen.
 */
package com.sytanix.litterbox.activity

import android.animation.ValueAnimator
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.Command
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.product.litterbox.model.GetWcRecordListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_setRightImageResource
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.DeleteDeviceEvent
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.litterbox.R
import com.sytanix.dev.litterbox.databinding.ActivityLitterboxMainBinding
import com.sytanix.litterbox.LitterBoxUtils
import com.sytanix.litterbox.fragment.WorkLogListFragment
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LitterBoxMainActivity :
    BaseCustomActivity<LitterBoxViewModel, ActivityLitterboxMainBinding>(), View.OnClickListener,
    WorkLogListFragment.DownUpClickListener {
    /**
     * Assigned only in initView from the intent extra; initData and every handler read it, so
     * initView has to run before any of them.
     */
    private lateinit var psDevice: PSDevice
    private var isChuChou = false
    /**
     * Holds the inverse of data point 104, so true means the screen shows the locked state; it is
     * also the exact value sent with the lock command.
     */
    private var isChildLock = false
    private var isCleanMaoSha = false
    /**
     * True while the centre panel is collapsed; flipped on each tap of ivDownUp.
     */
    private var isDown = false
    private var isCleaning = false
    private var isCleanOpen = false
    private lateinit var rotateAnimation: RotateAnimation
    /**
     * Last measured full height of llCenter, kept across collapses so show() can grow the panel
     * back to it after its height has become 0.
     */
    private var vHeight = 0
    private var workLogListFragment: WorkLogListFragment? = null
    /**
     * Data point ids passed to getDpList and the connection check; an update carrying any of these
     * keys counts as proof the device is online.
     */
    private var dpList = arrayListOf(
        "102",
        "22",
        "7",
        "8",
        "104",
        "24",
        "9",
        "17",
        "109",
        "115",
        "113"
    )

    /**
     * Needs psDevice, so it relies on initView having run first. The two record queries differ
     * only in their last flag: true fills the visit count, false fills the average duration.
     */
    override fun initData() {
        workLogListFragment = WorkLogListFragment.newInstance(psDevice.id)
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of losing it if that state is restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flLog, workLogListFragment!!)
            .commitAllowingStateLoss()
        workLogListFragment?.downUpClickListener = this
        val iThingSmartService = AppGlobalManager.getService(IThingSmartService::class.java)
        iThingSmartService?.getDpList(psDevice.otherUuid, dpList)
        mViewModel.successCall<GetWcRecordListBean.Result>(
            GetWcRecordListBean.Send(
                psDevice.id.toInt(),
                null,
                (DateUtils.getDay000000() / 1000).toString(),
                (DateUtils.getDay235959() / 1000).toString(),
                "daily",
                true
            )
        ) {
            // Only the first row is read; with no rows the text view keeps whatever it already
            // showed.
            if (it.rows.isNotEmpty()) {
                getBinding().tvWc.text = it.rows[0].count.toString()
            }

        }
        mViewModel.successCall<GetWcRecordListBean.Result>(
            GetWcRecordListBean.Send(
                psDevice.id.toInt(),
                null,
                (DateUtils.getDay000000() / 1000).toString(),
                (DateUtils.getDay235959() / 1000).toString(),
                "daily",
                false
            )
        ) {
            if (it.rows.isNotEmpty()) {
                getBinding().tvAvg.text = it.rows[0].average_duration.toString()
            }

        }

        mViewModel.checkConnectedAndAutoRetry(psDevice.otherUuid, dpList, this)
    }

    override fun initView() {
        super.initView()
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!! as PSDevice
        titleView2.text = psDevice.productName
        secondTitleView.text = psDevice.name
        rightView.visibility = View.VISIBLE
        rightView.ext_setRightImageResource(com.sytanix.common.resource.R.drawable.ic_device_setting)
        createRotateAnimation()
    }

    override fun initListener() {
        rightView.setOnClickListener(this)
        getBinding().rlChuChouRemain.setOnClickListener(this)
        getBinding().rlWcCount.setOnClickListener(this)
        getBinding().rlAvg.setOnClickListener(this)
        getBinding().llChange.setOnClickListener(this)
        getBinding().llChuChou.setOnClickListener(this)
        getBinding().llLock.setOnClickListener(this)
        getBinding().ivPress.setOnClickListener(this)
        getBinding().ivDownUp.setOnClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent) {
        // Updates for other devices are ignored because the match is on otherUuid, not on the
        // numeric id.
        if (event.devId == psDevice.otherUuid) {
            // A single tracked key in the map is enough to mark the device connected; isConnected
            // is never set back to false here.
            for ((k, v) in event.map) {
                if (dpList.contains(k)) {
                    mViewModel.isConnected = true
                }
            }
            event.map["102"]?.let {
                // The value arrives as a Double and is truncated to an Int before display, so 12.9
                // shows as 12.
                getBinding().tvRemain.text = (it as Double).toInt().toString()
            }
            //开锁->关锁
            //关锁->开锁
            event.map["104"]?.let {
            // A reported false shows the locked text and icon and sets isChildLock true; a
            // reported true shows the unlocked text and sets it false.
            getBinding().tvLock.text =
                if (!(it as Boolean)) getString(com.sytanix.common.resource.R.string.lock_locked) else getString(
                    com.sytanix.common.resource.R.string.lock_unlock
                )
            isChildLock = !it as Boolean
            getBinding().ivLock.setImageResource(if (!(it as Boolean)) R.drawable.ic_white_bg_lock else R.drawable.ic_white_bg_unlock)
            }
            event.map["9"]?.let {
                isCleanOpen = it as Boolean
            }
            // Data point 17 drives the deodorize button label and the alert icon, and isChuChou
            // keeps the value so the next tap sends its inverse.
            event.map["17"]?.let {
                getBinding().tvChuChou.text =
                    if (it as Boolean) getString(com.sytanix.common.resource.R.string.stop_chuchou) else getString(
                        com.sytanix.common.resource.R.string.immediate_chuchou
                    )
                isChuChou = it
                getBinding().ivAlertChuchou.visibility =
                    if (isChuChou) View.VISIBLE else View.INVISIBLE
            }
            // isCleanMaoSha keeps this value so the replace-litter dialog sends its inverse.
            event.map["109"]?.let {
                getBinding().tvChangeMaoSha.text =
                    if (it as Boolean) getString(com.sytanix.common.resource.R.string.cancel_replace) else getString(
                        com.sytanix.common.resource.R.string.replace_maosha
                    )
                isCleanMaoSha = it

            }
            event.map["113"]?.let {
                it as Boolean
            }
            event.map["24"]?.let {
                val status = it as String
                // The status line is shown only when the status has text and no fault alert is
                // visible, so a fault message keeps priority over the status.
                if (LitterBoxUtils.getStatusText(this, status)
                        .isNotEmpty() && getBinding().tvAlert.visibility != View.VISIBLE
                ) {
                    getBinding().tvStatus.text = LitterBoxUtils.getStatusText(this, status)
                    getBinding().tvStatus.visibility = View.VISIBLE
                }
                // Only the status "cleaning" spins the button and marks isCleaning; any other
                // status cancels the spin, which makes the next tap start a clean instead of
                // pausing.
                if (status == "cleaning") {
                    getBinding().ivPress.startAnimation(rotateAnimation)
                    isCleaning = true
                } else {
                    getBinding().ivPress.animation?.cancel()
                    isCleaning = false
                }
            }
            // Handled after "24", so when one update carries both, a fault hides the status that
            // may just have been shown.
            event.map["22"]?.let {
                val errorCode = (it as Double).toInt()
                val faultText = LitterBoxUtils.getFaultText(this, errorCode)
                // An empty fault text hides the alert; any other text shows it and hides the
                // status line.
                if (faultText.isEmpty()) {
                    getBinding().tvAlert.visibility = View.GONE
                } else {
                    getBinding().tvAlert.visibility = View.VISIBLE
                    getBinding().tvStatus.visibility = View.GONE
                }
                getBinding().tvAlert.text = faultText
                val result = LitterBoxUtils.translateFaultStatus(errorCode)
                // Only the first translated fault picks the icon; an empty list leaves ivAlert as
                // it was, and an unlisted name hides it.
                if (result.isNotEmpty()) {
                    when (result[0]) {
                        "Top_cover_fault" -> {
                            getBinding().ivAlert.visibility = View.VISIBLE
                            getBinding().ivAlert.setImageResource(R.mipmap.ic_alert_red)
                        }

                        "Drawer_full" -> {
                            getBinding().ivAlert.visibility = View.VISIBLE
                            getBinding().ivAlert.setImageResource(R.mipmap.ic_alert_orange)
                        }

                        "Drawer_fault" -> {
                            getBinding().ivAlert.visibility = View.VISIBLE
                            getBinding().ivAlert.setImageResource(R.mipmap.ic_alert_red)
                        }

                        else -> getBinding().ivAlert.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun layoutContentId(): Int = R.layout.activity_litterbox_main


    /**
     * Grows the view's height from 0 to vHeight over 400 ms by rewriting its layout params on each
     * frame.
     */
    private fun show(v: View) {
        val animator: ValueAnimator = ValueAnimator.ofInt(0, vHeight)
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams: ViewGroup.LayoutParams = v.layoutParams
            layoutParams.height = value
            v.layoutParams = layoutParams
        }
        animator.start()
    }

    /**
     * Animates the same 0 to vHeight range but applies vHeight minus the value, so the height
     * shrinks from vHeight to 0.
     */
    private fun hide(v: View) {
        val animator: ValueAnimator = ValueAnimator.ofInt(0, vHeight)
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams: ViewGroup.LayoutParams = v.layoutParams
            layoutParams.height = vHeight - value
            v.layoutParams = layoutParams
        }
        animator.start()
    }

    companion object {
        const val TAG = "LitterBoxMain"
    }

    /**
     * Taps are matched by view identity; only the deodorize, lock and clean branches refuse to run
     * when the device is not known to be connected.
     */
    override fun onClick(v: View) {
        if (v == rightView) {
            AppGlobalManager.instance.startDeviceSettingPage(this, psDevice)
        } else if (v == getBinding().rlChuChouRemain) {
            ChangeChuChouActivity.launch(this, psDevice)
        } else if (v == getBinding().rlWcCount) {
            WcCountDataActivity.launch(this, psDevice.id)
        } else if (v == getBinding().rlAvg) {
            WcCountDataActivity.launch(this, psDevice.id, false)
        } else if (v == getBinding().llChange) {
            showChangeDialog()
        } else if (v == getBinding().llChuChou) {
            if (!mViewModel.isConnected) {
                ToastUtil.showToast(getString(com.sytanix.common.resource.R.string.ps_device_offline))
                return
            }
            // Sends the opposite of the last reported deodorize state, so it works as a start and
            // stop toggle.
            val list = arrayListOf<Command>(
                BoolCommand("deodorization", !isChuChou)
            )
            mViewModel.successCall<Any?>(
                SendCommandBean.Send(psDevice.id, list)
            ) {}
        } else if (v == getBinding().llLock) {
            if (!mViewModel.isConnected) {
                ToastUtil.showToast(getString(com.sytanix.common.resource.R.string.ps_device_offline))
                return
            }
            // When locked, the command goes out at once with true; when unlocked, the dialog must
            // be confirmed and then sends false.
            if (isChildLock) {
                val list = arrayListOf<Command>(
                    BoolCommand("lock", isChildLock)
                )
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(psDevice.id, list)
                ) {}
            } else {
                showLockDialog()
            }
        } else if (v == getBinding().ivPress) {
            if (!mViewModel.isConnected) {
                ToastUtil.showToast(getString(com.sytanix.common.resource.R.string.ps_device_offline))
                return
            }
            // A tap while cleaning sends pause, and only after that call succeeds does the
            // continue or reset dialog appear; otherwise it starts a manual clean.
            if (isCleaning) {
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf<Command>(
                            BoolCommand("pause", true)
                        )
                    )
                ) {
                    showPauseCleanDialog()
                }
            } else {
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf<Command>(
                            BoolCommand("manual_clean", true)
                        )
                    )
                ) {}
            }
        } else if (v == getBinding().ivDownUp) {
            // The height is recorded only while the panel is open; after a collapse llCenter reads
            // 0 and the old value is kept. Example: open at 300 px, collapse animates 300 to 0,
            // and the next expand animates 0 back to 300.
            if (getBinding().llCenter.height > 0) {
                vHeight = getBinding().llCenter.height
            }
            // Collapsing adds 50 dp of bottom padding to llTop and pulls rlLog up by 105 dp;
            // expanding resets both, and the arrow rotation switches between 0 and 180 degrees.
            isDown = !isDown
            if (isDown) {
                getBinding()?.ivDownUp?.rotation = 0f
                hide(getBinding().llCenter)
                getBinding().llTop.setPadding(0, 0, 0, DisplayManager.dip2px(50f))
                val ps = getBinding().rlLog.layoutParams as ViewGroup.MarginLayoutParams
                ps.topMargin = -DisplayManager.dip2px(105f)
                getBinding().rlLog.layoutParams = ps
            } else {
                getBinding()?.ivDownUp?.rotation = 180f
                show(getBinding().llCenter)
                getBinding().llTop.setPadding(0, 0, 0, 0)
                val ps = getBinding().rlLog.layoutParams as ViewGroup.MarginLayoutParams
                ps.topMargin = 0
                getBinding().rlLog.layoutParams = ps
            }
        }
    }

    /**
     * Built once in initView and reused each time status "cleaning" starts the spin; it turns
     * about the view's own centre.
     */
    private fun createRotateAnimation() {
        // 创建一个RotateAnimation对象，设定旋转角度为360度
        rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        // 设置动画持续时间为1秒钟
        rotateAnimation.duration = 1000

        // 设置动画为循环播放
        rotateAnimation.repeatCount = Animation.INFINITE

        // 设置动画的插值器，这里使用线性插值器
        rotateAnimation.interpolator = LinearInterpolator()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyDeviceNameEvent) {
        // Updates only the subtitle; psDevice.name keeps its old value.
        secondTitleView.text = event.deviceName
    }

    /**
     * Only the confirm button sends a command: "empty" with the opposite of the last reported
     * replace-litter state.
     */
    private fun showChangeDialog() {
        CommonDialog.Builder(this)
            .setTitle_2(getString(com.sytanix.common.resource.R.string.replace_maosha))
            .setContent(getString(com.sytanix.common.resource.R.string.alert_replace_maosha))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    mViewModel.successCall<Any?>(
                        SendCommandBean.Send(
                            psDevice.id,
                            arrayListOf<Command>(
                                BoolCommand("empty", !isCleanMaoSha)
                            )
                        )
                    ) {}
                }
            })
            .create().show()
    }

    /**
     * Confirm sends "continue" to resume the paused clean, while the cancel button sends
     * "ball_reset" instead of just closing.
     */
    private fun showPauseCleanDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(com.sytanix.common.resource.R.string.litter_box_pause_alert))
            .setCanceledOnTouchOutside(false)
            .setConfirmText_2(getString(com.sytanix.common.resource.R.string.continue1))
            .setCancelText_2(getString(com.sytanix.common.resource.R.string.reset))
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    mViewModel.successCall<Any?>(
                        SendCommandBean.Send(
                            psDevice.id,
                            arrayListOf<Command>(
                                BoolCommand("continue", true)
                            )
                        )
                    ) {}
                }
            })
            .setOnCancelListener(object : CommonDialog.OnCancelListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    mViewModel.successCall<Any?>(
                        SendCommandBean.Send(
                            psDevice.id,
                            arrayListOf<Command>(
                                BoolCommand("ball_reset", true)
                            )
                        )
                    ) {}
                }
            }).create().show()
    }

    /**
     * Reached only while isChildLock is false, so confirming sends "lock" with false.
     */
    private fun showLockDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(com.sytanix.common.resource.R.string.alert_child_lock))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    mViewModel.successCall<Any?>(
                        SendCommandBean.Send(
                            psDevice.id,
                            arrayListOf<Command>(
                                BoolCommand("lock", isChildLock)
                            )
                        )
                    ) {}
                }
            })
            .create().show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(entity: DeleteDeviceEvent) {
        finish()
    }

    override fun downUpClick() {
    }
}
