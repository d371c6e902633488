/*
 * Creates or edits one drying strategy for one device, covering its wind speed, temperature,
 * duration, name and avatar. initView reads the device and an optional strategy from the launch
 * intent. The selector listeners and the result handlers then write every change into that one
 * dryStrategy object. Saving sends it to the view model as an edit or an add, returns it to the
 * caller and posts a StrategyOrderChangeEvent. The replace path instead adds it as a new strategy
 * and swaps its order with one picked from the device's list. initData and the click handlers read
 * psDevice, which initView assigns.
 */
package com.sytanix.dryingbox.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.file.model.UploadPicBean
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import com.sytanix.basesdk.product.dryingbox.model.AddStrategyBean
import com.sytanix.basesdk.product.dryingbox.model.EditStrategyBean
import com.sytanix.basesdk.product.dryingbox.model.GetStrategyListBean
import com.sytanix.basesdk.product.dryingbox.model.OrderStrategyListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_loadImage
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonSelectDialog
import com.sytanix.common.autoservice.IMainService
import com.sytanix.common.autoservice.IPicTakerService
import com.sytanix.common.bean.EditParam
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.dryingbox.databinding.ActivityStrategyEditBinding
import com.sytanix.dryingbox.DryingBoxUtils
import com.sytanix.dryingbox.eventbus.StrategyOrderChangeEvent
import com.sytanix.dryingbox.view.HSelectMinuteView
import com.sytanix.dryingbox.view.HSelectNumView
import com.sytanix.dryingbox.viewmodel.DryingBoxViewModel
import org.greenrobot.eventbus.EventBus
import java.io.File

class StrategyEditActivity : BaseCustomActivity<DryingBoxViewModel, ActivityStrategyEditBinding>(), View.OnClickListener {

    companion object {
        const val TAG = "StrategyEdit"
        /**
         * Request code for the name editor; onActivityResult matches it as the literal 11.
         */
        const val FOR_NAME = 11

        /**
         * Passing no strategy opens the screen in create mode. Both objects travel as JSON extras
         * and are read back by class in initView.
         */
        fun launch(activity: Activity, requestCode: Int, psDevice: PSDevice, dryStrategy: DryStrategy? = null) {
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                StrategyEditActivity::class.java,
                Intent().ext_putJsonExtra(dryStrategy).ext_putJsonExtra(psDevice),
                requestCode
            )
        }
    }

    private lateinit var psDevice: PSDevice
    /**
     * Working copy that the selectors, the name editor and the avatar upload all change in place.
     * It is sent unchanged when saving.
     */
    private lateinit var dryStrategy: DryStrategy
    private var bitmap: Bitmap? = null

    override fun initData() {
        // Shows the replace row only when the device has more than four strategies. For example,
        // five rows make it visible and four hide it. A null result or null rows leaves the row as
        // the layout set it.
        mViewModel.successLoadingCall<GetStrategyListBean.Result?>(GetStrategyListBean.Send(psDevice.id)){
            it?.rows?.let {
                binding.rlReplace.visibility = if (it.size > 4) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initView() {
        super.initView()
        val dryStrategy = this.intent.ext_getFromJsonByClassKey(DryStrategy::class.java)
        // The !! throws if the screen was launched without a device extra.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!

        titleView.text =
            if (null != dryStrategy) getString(R.string.edit_strategy)
            else getString(R.string.create_stategy)

        // With no strategy passed in, a fresh one is built locally from empty strings, the default
        // name and the numbers 5, 5 and 10. The selectors below are then set from its values.
        this.dryStrategy = if (null == dryStrategy) {
            DryStrategy(
                "",
                getString(R.string.defaut_name_strategy),
                "",
                "",
                5,
                5,
                10
            )
        } else {
            dryStrategy
        }
        binding.hsvWind.setSelectedItemValue(this.dryStrategy.wind_speed)
        binding.hsvTemp.setSelectedItemValue(this.dryStrategy.temperature)
        binding.hsvDuration.setSelectedItemValue(this.dryStrategy.duration, 60)
        binding.tvStrategyName.text = this.dryStrategy.name

        binding.ivAvatar.ext_loadImage(DryingBoxUtils.getStrategyAvatar(this.dryStrategy))
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
        binding.rlName.setOnClickListener(this)
        binding.rlAvatar.setOnClickListener(this)
        binding.rlReplace.setOnClickListener(this)

        // Each selector writes its value straight into dryStrategy. Nothing reaches the server
        // until btnNext or the replace dialog sends it.
        binding.hsvTemp.onItemSelectedListener = (object : HSelectNumView.OnItemSelectedListener {
            override fun onItemSelected(value: Int) {
                this@StrategyEditActivity.dryStrategy.temperature = value
            }
        })
        binding.hsvWind.onItemSelectedListener = (object : HSelectNumView.OnItemSelectedListener {
            override fun onItemSelected(value: Int) {
                this@StrategyEditActivity.dryStrategy.wind_speed = value
            }

        })
        binding.hsvDuration.onItemSelectedListener = (object :
            HSelectMinuteView.OnItemSelectedListener {
            override fun onItemSelected(value: Int) {
                this@StrategyEditActivity.dryStrategy.duration = value
            }
        })
    }

    override fun layoutContentId(): Int = com.sytanix.dev.dryingbox.R.layout.activity_strategy_edit

    override fun onClick(v: View?) {
        when (v) {
            binding.rlReplace -> {
                // Fetches the list again and drops default strategies, so only non-default ones
                // can be offered for replacement.
                mViewModel.successLoadingCall<GetStrategyListBean.Result?>(GetStrategyListBean.Send(psDevice.id)) {
                    it?.rows?.let {
                        showReplaceStrategyDialog(it.filter {
                        !it.is_default
                        } as ArrayList<DryStrategy>)
                    }
                }
            }
            binding.btnNext -> {
                // Stops on an empty name before any request is sent.
                if (dryStrategy.name.isEmpty()) {
                    toast(this, getString(R.string.input_strategy_name))
                    return
                }
                // A strategy opened for editing (it has an id) is saved in place; a new one is added.
                mViewModel.successCall<Any?>(
                    if (dryStrategy.id.isNotEmpty()) EditStrategyBean.Send(
                        dryStrategy.id,
                        dryStrategy.name,
                        dryStrategy.avatar_file_uuid,
                        dryStrategy.wind_speed,
                        dryStrategy.temperature,
                        dryStrategy.duration
                    ) else AddStrategyBean.Send(
                        psDevice.id,
                        dryStrategy.name,
                        dryStrategy.avatar_file_uuid,
                        dryStrategy.wind_speed,
                        dryStrategy.temperature,
                        dryStrategy.duration
                    )
                ) {
                    // Runs only after the request succeeds. The caller gets the updated strategy
                    // as a JSON extra, and other subscribers are told the list changed.
                    setResult(Activity.RESULT_OK, Intent().ext_putJsonExtra(dryStrategy))
                    EventBus.getDefault().post(StrategyOrderChangeEvent())
                    finish()
                }
            }
            binding.rlName -> {
                // Opens the shared text editor prefilled with the current label. Its result comes
                // back under FOR_NAME.
                AppGlobalManager.getService(IMainService::class.java)?.startEditPage(this@StrategyEditActivity, EditParam().apply {
                    content = binding.tvStrategyName.text.toString()
                }, FOR_NAME)
            }
            binding.rlAvatar -> {
                // Asks the picture taker for a 200 by 200 image, titled with the strategy-avatar
                // string.
                AppGlobalManager.getService(IPicTakerService::class.java)?.startPicTake(
                    this@StrategyEditActivity,
                    IPicTakerService.PicTakeParam(200,
                        200,
                        getString(R.string.stratey_avatar))
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the name and avatar keep their previous
        // values.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10 -> {
                    // Reads the picked file from the "image" extra. It is decoded locally so the
                    // preview can show it without downloading it again.
                    val file = data!!.getSerializableExtra("image") as File
                    val bitmap = BitmapFactory.decodeFile(file.toString())
                    // The new uuid and the preview are applied together, only after a non-null
                    // upload result. A failed upload changes neither.
                    mViewModel.successLoadingCall<UploadPicBean.Result?>(UploadPicBean.Send(file)) {
                        it?.let { result->
                            dryStrategy.avatar_file_uuid = result.file_uuid
                            binding.ivAvatar.setImageBitmap(bitmap)
                        }
                    }
                }
                11 -> {
                    // With no data the param is null. The label then shows the text of a null
                    // content.
                    val param = if (null == data) null else data.ext_getFromJsonByClassKey(EditParam::class.java)
                    binding.tvStrategyName.text = param?.content.toString()
                    // Copies the label back so the saved name always matches what is displayed.
                    dryStrategy.name =  binding.tvStrategyName.text.toString()
                }
            }
        }
    }

    /**
     * Only indexes 0 to 3 become options, so at most four strategies are offered. Each option
     * carries its index, which the confirm handler uses as a position into strategies.
     */
    private fun showReplaceStrategyDialog(strategies: ArrayList<DryStrategy>) {
        val options = ArrayList<CommonSelectDialog.Option>()
        strategies.forEachIndexed { index, dryStrategy ->
            if (index <= 3) {
                options.add(
                    CommonSelectDialog.Option(
                        dryStrategy.name,
                        index,
                        DryingBoxUtils.getStrategyAvatar(dryStrategy)
                    )
                )
            }
        }
        CommonSelectDialog.Builder(this@StrategyEditActivity)
            .setTitle_2(getString(R.string.quick_strategy_list))
            .setOptions(options)
            .setOnConfirmListener(object : CommonSelectDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog, position: Int) {
                    // Checks the name before dismissing, so the dialog stays open when the name is
                    // empty.
                    if (dryStrategy.name.isEmpty()) {
                        toast(this@StrategyEditActivity, getString(R.string.input_strategy_name))
                        return
                    }
                    dialog.dismiss()
                    val orders = ArrayList<OrderStrategyListBean.Order>()
                    // Adds the current settings as a new strategy. The server's returned strategy
                    // supplies the new id and order used below.
                    mViewModel.successCall<DryStrategy?>(
                        AddStrategyBean.Send(
                            psDevice.id,
                            dryStrategy.name,
                            dryStrategy.avatar_file_uuid,
                            dryStrategy.wind_speed,
                            dryStrategy.temperature,
                            dryStrategy.duration
                        )
                    ) {
                        it?.let { strategy ->
                            orders.add(OrderStrategyListBean.Order(strategy.id.toInt(), strategies[position].order))
                            orders.add(OrderStrategyListBean.Order(strategies[position].id.toInt(), strategy.order))
                            // Unlike the btnNext path, no result is set before finishing, so the
                            // caller receives the activity's default result.
                            mViewModel.successCall<Any?>(OrderStrategyListBean.Send(orders)) {
                                EventBus.getDefault().post(StrategyOrderChangeEvent())
                                finish()
                            }

                        }
                    }
                }

            }).create().show()
    }

}
