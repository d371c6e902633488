/*
 * Lets the user pick one room for a batch of found devices and then opens the search result screen
 * with that choice applied. The list of devices arrives as a serializable intent extra. The room
 * groups come from SubDeviceSelectRoomViewModel's state flow and are handed to a
 * RoomGroupSelectAdapter through a RoomListCollector. When Done is pressed, the adapter's selected
 * room becomes the global current room id and is written into every device's room name before
 * navigation.
 */
package com.calverex.smart.activator.search.result.room

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivitySubDevicesSelectRoomBinding
import com.calverex.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.ArrayList

class SubDeviceSelectRoomActivity : BaseActivity() {
    private lateinit var binding: ActivitySubDevicesSelectRoomBinding
    /**
     * Filled from the intent in initData and changed in place in onDoneClick, so the beans that
     * are forwarded carry the new room name.
     */
    private var deviceList: List<ThingDisplayActiveBean>? = ArrayList()
    var adapter: RoomGroupSelectAdapter? = null
    private val viewModel: SubDeviceSelectRoomViewModel by lazy {
        ViewModelProvider(this).get(SubDeviceSelectRoomViewModel::class.java)
    }

    override fun getPageName() = "SubDeviceSelectRoomActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubDevicesSelectRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding must already be inflated because initSystemBar uses binding.toolbar.
        // getRoomList runs before the flow is collected in initViewModel, but a StateFlow keeps
        // its latest value, so the collector still receives the rooms emitted earlier.
        initSystemBar()
        initData()
        initView()
        initViewModel()
    }

    private fun initData() {
        // Expects the caller to have put the device list under this key; the cast is unchecked, so
        // the element type is not verified at runtime.
        deviceList = intent.getSerializableExtra("display_device_list") as List<ThingDisplayActiveBean>
        viewModel.getRoomList()
    }

    private fun initSystemBar() {
        CommonUtil.initSystemBarColor(
            this,
            ThingTheme.b1,
            true,
            ThingTheme.isLightColor(ThingTheme.b1)
        )
        binding.toolbar.apply {
            // The close icon is added as the first left action, which is why index 0 is used
            // further down to attach its content description.
            addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.resId,
                    this@SubDeviceSelectRoomActivity::onCloseClick
                )
            ).hideTitleBarLine()
                .setTitle(R.string.sub_devices_select_room)
        }
        window.navigationBarColor =
            resources.getColor(com.calverex.smart.activator.ui.kit.R.color.app_bg_color)
        //add contentDescription
        binding.toolbar.getLeftAction(0)
            ?.apply { contentDescription = getString(R.string.vo_close) }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun initView() {
        binding.apply {
            rcvRoomGroups.layoutManager = LinearLayoutManager(this@SubDeviceSelectRoomActivity)
            adapter = RoomGroupSelectAdapter(this@SubDeviceSelectRoomActivity)
            rcvRoomGroups.adapter = adapter
            btnDone.setOnClickListener(this@SubDeviceSelectRoomActivity::onDoneClick)
        }
    }


    private fun initViewModel() {
        lifecycleScope.launch {
            // Collection runs for the activity's lifecycle scope, so every later emission from the
            // view model, including the remote result, reaches the collector.
            viewModel.allRoomLsit.collect(RoomListCollector(this@SubDeviceSelectRoomActivity))
        }
    }

    private fun onDoneClick(view: View) {
        // Replaces the activity's own intent with a new one aimed at SearchResultActivity. A fresh
        // Intent has no extras, so intent.extras is null here and a new Bundle is always used.
        intent = Intent(this, SearchResultActivity::class.java)
        val bundle = intent.extras ?: Bundle()
        // With no room selected, the global room id, the device names and the device list extra
        // are all left untouched, so only nav_type is sent.
        adapter?.roomBean?.let { selectRoom ->
            ActivatorContext.mCurrentRoomId = selectRoom.roomId
            deviceList?.let { bean ->
                bean.forEach {
                    it.deviceRoomName = selectRoom.roomName
                }
            }
            bundle.putSerializable("display_device_list", deviceList as Serializable)
        }

        // The value is a literal 2; the log line beside it prints SearchResultNavEnum.LIST.type,
        // which is a separate value.
        bundle.putInt("nav_type", 2)
        logi("nav_type ==== ${SearchResultNavEnum.LIST.type}")
        intent.putExtras(bundle)
        BaseActivityUtils.startActivity(this, intent, 0, true)
    }

    companion object {
        /**
         * Static forwarders that let code outside the class call the private click handlers by
         * passing the activity explicitly.
         */
        @JvmStatic
        fun onDoneClick(activity: SubDeviceSelectRoomActivity, view: View) = activity.onDoneClick(view)

        @JvmStatic
        fun onCloseClick(activity: SubDeviceSelectRoomActivity, view: View) = activity.onCloseClick(view)
    }
}
