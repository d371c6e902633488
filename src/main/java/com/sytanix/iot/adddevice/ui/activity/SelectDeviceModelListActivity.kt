/*
 * Presents a fixed catalogue of five device models in a two-column grid and routes a tapped model
 * into a network-setup guide. initView builds each ProductModel from a type key, which selects
 * both its icon and its configuration pictures, and from a hard-coded product code. The click
 * listener wraps the chosen model in a ConfigNetworkParam and starts the guide activity picked by
 * that code. The screen closes itself once a successful bind event arrives, so it does not stay
 * behind the setup flow.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager

import com.sytanix.basesdk.bean.ProductModel
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.common.resource.R as CommonR
import com.sytanix.common.utils.AppDeviceManager
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.databinding.ActivitySelectDeviceModelBinding
import com.sytanix.iot.adddevice.model.bean.ConfigNetworkParam
import com.sytanix.iot.adddevice.ui.adpater.SelectDeviceModelListAdapter
import com.sytanix.iot.adddevice.util.AddDeviceUtil
import com.sytanix.iot.adddevice.viewmodel.AddDeviceViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectDeviceModelListActivity :
    BaseCustomActivity<AddDeviceViewModel, ActivitySelectDeviceModelBinding>() {

    override fun layoutContentId(): Int {
        return R.layout.activity_select_device_model
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(CommonR.string.add_device)
        // Each entry follows the same pattern. The same type key goes to getDeiceIcon and
        // getDeiceConfigPics, so the icon and the setup pictures match. The name comes from a
        // common string resource, and code is the value the click handler compares against. Adding
        // a model means adding one more block that sets all four fields.
        val list = ArrayList<ProductModel>()
        list.add(
            ProductModel.create().apply {
                icon_url = AppDeviceManager.getInstance().getDeiceIcon("LITTER_BOX").toString()
                name = getString(CommonR.string.name_litter_box)
                code = "bdfimkssp9ews36b"
                configPics =
                    AddDeviceUtil.getDeiceConfigPics("LITTER_BOX")
            }
        )
        list.add(
            ProductModel.create().apply {
                icon_url = AppDeviceManager.getInstance().getDeiceIcon("DRYER_BOX").toString()
                name = getString(CommonR.string.name_dry_box)
                code = "w0kvgmzazvafycnt"
                configPics =
                    AddDeviceUtil.getDeiceConfigPics("DRYER_BOX")
            }
        )

        list.add(
            ProductModel.create().apply {
                icon_url = AppDeviceManager.getInstance().getDeiceIcon("PURIFIER").toString()
                name = getString(CommonR.string.name_purifier)
                code = "tlqmw4ej2ym37kcv"
                configPics =
                    AddDeviceUtil.getDeiceConfigPics("PURIFIER")
            }
        )
        list.add(
            ProductModel.create().apply {
                icon_url = AppDeviceManager.getInstance().getDeiceIcon("FEEDER").toString()
                name = getString(CommonR.string.name_feeder)
                code = "xamrfcvbiz64but3"
                configPics =
                    AddDeviceUtil.getDeiceConfigPics("FEEDER")
            }
        )
        list.add(
            ProductModel.create().apply {
                icon_url = AppDeviceManager.getInstance().getDeiceIcon("WATER_FOUNTAIN").toString()
                name = getString(CommonR.string.name_water_foutain)
                code = "6atwtbtrc6xszdem"
                configPics =
                    AddDeviceUtil.getDeiceConfigPics("WATER_FOUNTAIN")
            }
        )
        binding.rvList.let {
            // With a span count of 2, the five entries lay out as rows of two, two and one.
            it.layoutManager = GridLayoutManager(this, 2)
            it.adapter = SelectDeviceModelListAdapter(this, list)
            (it.adapter as SelectDeviceModelListAdapter).onItemClickListener = (object :
                SelectDeviceModelListAdapter.OnItemClickListener {
                // Only a code equal to the literal below takes the Wafo2 guide, and any other code
                // goes to GuideStepActivity. Both receive the tapped item wrapped in a new
                // ConfigNetworkParam.
                override fun onClick(item: ProductModel) {
                    // Wafo2 uses its own guide flow
                    if (item.code == "cwrqimudzkuuipcg") {
                        Wafo2GuideStepActivity.launch(
                            this@SelectDeviceModelListActivity,
                            ConfigNetworkParam(item)
                        )
                    } else {
                        GuideStepActivity.launch(
                            this@SelectDeviceModelListActivity,
                            ConfigNetworkParam(item)
                        )
                    }
                }
            })
        }
    }


    /**
     * Runs on the main thread for each delivered BindDeviceEvent. Only a successful bind closes
     * this list, and a failed one leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindDeviceEvent(event: BindDeviceEvent) {
        if (event.isBindSuccess()) {
            finish()
        }
    }

    companion object {
        const val TAG = "SelectDeviceList"

        /**
         * Starts the list with an empty Intent; no extras are needed because initView builds the
         * catalogue itself.
         */
        fun launch(context: Context) {
            val intent = Intent(context, SelectDeviceModelListActivity::class.java)
            context.startActivity(intent)
        }
    }

}
