/*
 * Shows a confirmation screen for replacing the desiccant on one device. launch starts it for a
 * result with the device as a JSON extra, and initData reads that device back. Pressing the next
 * button sends an EditFeedSettingBean.Send action for the device through the view model, then
 * returns RESULT_OK and closes.
 */
package com.sytanix.feeder.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.baselib.bean.Action
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.product.feeder.model.EditFeedSettingBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.feeder.R
import com.sytanix.dev.feeder.databinding.ActivityChangeDesicccantBinding
import com.sytanix.feeder.viewmodel.FeederViewModel
import java.io.Serializable

class ChangeDesiccantActivity: BaseCustomActivity<FeederViewModel,ActivityChangeDesicccantBinding>(),
    View.OnClickListener{
    private lateinit var psDevice: PSDevice

    override fun initData() {
        // Must run before any click, because the lateinit psDevice is read in onClick; a null
        // result from the extra makes the non-null cast throw.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java) as PSDevice
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_change_desicccant
    }


    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.change_ganzaoji)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnNext) {
            // RESULT_OK is set and the screen closed only inside the callback given to
            // successLoadingCall, so the launching screen learns of the change through
            // onActivityResult with the request code passed to launch.
            mViewModel.successLoadingCall<Any?>(EditFeedSettingBean.Send(psDevice.id, 30,true) as Action) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        const val TAG = "ChangeDesiccant_";
        fun launch(activity: Activity,psDevice:PSDevice , requestCode: Int) {
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                ChangeDesiccantActivity::class.java,
                Intent().ext_putJsonExtra(psDevice as Serializable),
                requestCode
            )
        }
    }
}
