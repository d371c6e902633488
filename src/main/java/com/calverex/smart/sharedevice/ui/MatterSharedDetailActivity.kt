/*
 * Shows one Matter fabric (an app sharing control of a device) and lets the user remove it when it
 * is not the current app. onCreate runs toolbar, title, view binding and then initData in that
 * order, because initData writes to the bound views. The intent extras devId, fabricIndex, label
 * and isCurrentApp set the name text, whether removal is offered, and which fabric a removal
 * targets. Removal goes from the confirm dialog to removeFabric and then to the SDK callback. On
 * success it posts a SharedRemoveEvent and finishes; on error it hides the loading indicator and
 * shows a toast. The SDK instance comes from PluginManager and is released in onDestroy.
 */
package com.calverex.smart.sharedevice.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.framework.util.AppUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.message.SharedRemoveEvent
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ProgressUtil
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Matter 分享详情页
 */
class MatterSharedDetailActivity : BaseActivity(){
    private val TAG = "MatterShareDetailActivity"
    private lateinit var ivAppLogo: ImageView
    private lateinit var tvAppName: TextView
    private lateinit var tvRemoveShare: TextView
    /**
     * This is null when no Matter plugin service is found; removeFabric then returns without doing
     * anything.
     */
    private var matterSdkInstance: IThingMatterMultipleFabricDevice? = null

    @RequiresApi
    private fun getMatterSdkInstance(devId: String): IThingMatterMultipleFabricDevice? {
        val matterDeviceService =
            PluginManager.service(IThingMatterDevicePlugin::class.java)
        // A null service lookup yields no instance rather than an exception.
        if (matterDeviceService != null) {
            return matterDeviceService.newMatterMultipleFabricDeviceInstance(devId)
        }
        return null
    }

    private fun initData() {
        // devId is required, and the cast throws when it is missing.
        val devId = intent.getStringExtra("devId") as String
        // Defaults to -1 when absent and is passed unchanged to removeFabric.
        val fabricIndex = intent.getIntExtra("fabricIndex",-1)
        val appLabel = intent.getStringExtra("label")
        val isCurrentApp = intent.getBooleanExtra("isCurrentApp",false)
        // For the current app, removal is hidden and the current-app marker is added in
        // parentheses after the label, or after the installed application's name when the label is
        // null or empty.
        if (isCurrentApp) {
            tvRemoveShare.visibility = View.GONE
            tvAppName.text = if (appLabel.isNullOrEmpty()) {
                val appName = AppUtils.getApplicationName(
                    this,
                    packageName
                )
                "$appName(${getString(R.string.thing_matter_shared_current_app)})"
            } else {
                "$appLabel(${getString(R.string.thing_matter_shared_current_app)})"
            }
        } else {
            tvRemoveShare.visibility = View.VISIBLE
            // For other apps, a null or empty label falls back to the default app name string.
            tvAppName.text = if (appLabel.isNullOrEmpty()) {
                getString(R.string.thing_matter_shared_default_app_name)
            } else {
                "$appLabel"
            }
        }


        matterSdkInstance = getMatterSdkInstance(devId)
        // The raw label is passed on, and onRemoveShareClick applies the same default-name
        // fallback for the dialog text.
        tvRemoveShare.setOnClickListener { onRemoveShareClick(this, appLabel, fabricIndex, it) }
    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_sharedevice_share_detail)
    }

    private fun initView(){
        ivAppLogo = findViewById(R.id.iv_app_logo)
        tvAppName = findViewById(R.id.tv_app_name)
        tvRemoveShare = findViewById(R.id.tv_remove_share)
        // Always shows the default logo; no per-app icon is loaded.
        ivAppLogo.setImageDrawable(getDrawable(R.drawable.icon_app_logo_default))
    }

    companion object {
        @JvmStatic
        private fun onRemoveShareClick(activity: MatterSharedDetailActivity, appName: String?, fabricIndex: Int, v: View) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.thing_sharedevice_remove_share_tip).format(
                if (appName.isNullOrEmpty()) {
                    activity.getString(R.string.thing_matter_shared_default_app_name)
                } else {
                    appName
                }
            ), "", object :
                FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The fabric is removed only on confirmation; cancelling does nothing.
                    activity.removeFabric(fabricIndex)
                }

                override fun onCancelClick() {
                }

            })
        }

        @JvmStatic
        private fun runOnUiThread(activity: MatterSharedDetailActivity, errorMessage : String){
            ProgressUtil.hideLoading()
            ThingToast.show(activity,errorMessage)
        }

        @JvmStatic
        private fun hideLoadingOnSuccess() {
            ProgressUtil.hideLoading()
        }
    }


    private fun removeFabric(fabricIndex: Int) {
        // Without an SDK instance, no loading indicator is shown and the user gets no feedback.
        if (matterSdkInstance == null) return
        ProgressUtil.showLoading(this@MatterSharedDetailActivity, R.string.thing_delete)
        matterSdkInstance?.removeFabric(fabricIndex, object : IThingDataCallback<Int?> {
            override fun onError(errorCode: String, errorMessage: String) {
                // The UI work is posted to the main thread; the error is then logged with TAG.
                this@MatterSharedDetailActivity.runOnUiThread(Runnable {
                    MatterSharedDetailActivity.runOnUiThread(this@MatterSharedDetailActivity, errorMessage)
                })
                LogUtils.logErrorConcat4(
                    "RemoveFabric error: ErrorCode = ",
                    errorCode,
                    "; ErrorMessage = ",
                    errorMessage,
                    TAG
                )
            }

            override fun onSuccess(result: Int?) {
                L.w(TAG, "RemoveFabric success: result= $result")
                this@MatterSharedDetailActivity.runOnUiThread(Runnable { MatterSharedDetailActivity.hideLoadingOnSuccess() })
                // Posts the removed fabric index on the SDK event bus so subscribers can update,
                // then closes the page.
                ThingSdk.getEventBus().post(SharedRemoveEvent(2, fabricIndex))
                finish()
            }
        })
    }

    override fun getPageName(): String {
        return "MatterShareDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sharedevice_activity_matter_share_detail)
        // initView must come before initData, since initData writes to the lateinit views.
        initToolbar()
        initTitle()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the SDK instance and clears the field so it is not used after the page is
        // destroyed.
        matterSdkInstance?.let {
            it.onDestroy()
            matterSdkInstance = null
        }
    }
}
