/*
 * Shows and edits the settings of one room: its name, tag, devices, scenes, camera video, device
 * list style, and removal. onViewCreated runs setupToolbar, then setData, then setView, and this
 * order matters. setData puts homeId and roomId into the activity-scoped RoomSettingViewModel and
 * creates mPresenter, and setView reads both to choose row visibility and the video switch state.
 * The fragment passes itself to RoomSettingPresenter, and the IRoomSettingFragment overrides fill
 * in the labels. Companion handlers receive the fragment explicitly and open dialogs, navigate
 * with a Bundle, or delegate to the presenter.
 */
package com.calverex.smart.family.room.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomSettingBinding
import com.calverex.smart.family.main.view.databinding.RoomAddWithTagInfoDialogViewBinding
import com.calverex.smart.family.room.bussines.supportVideo
import com.calverex.smart.family.room.iview.IRoomSettingFragment
import com.calverex.smart.family.room.presenter.RoomSettingPresenter
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.family.utils.CommonUtils
import com.calverex.smart.family.utils.logHomeRoom
import com.calverex.smart.family.utils.safelyNavigate
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomSettingFragment : BaseFragment(), IRoomSettingFragment {

    /**
     * Scoped to the activity, so the home and room ids stored here outlive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    private val roomSettingViewModel: RoomSettingViewModel by activityViewModels()

    private var mPresenter: RoomSettingPresenter? = null

    /**
     * Filled by updateData from the presenter's video device list, and read by
     * handleVideoManagerClick, which passes its toString() to the next page.
     */
    private var devsList: ArrayList<String>? = null

    /**
     * Looked up lazily through serviceOf and may be null; every use goes through a null-safe call.
     */
    val mWholeHouseService: AbsWholeHouseService? by lazy {
        serviceOf(AbsWholeHouseService::class)
    }
    /** 全屋模式 */
    private val isWholeHouseMode: Boolean by lazy {
        // Computed once per fragment instance; it is false when the service is missing as well as
        // when the service reports no whole-house support.
        mWholeHouseService?.isSupportWholeHouse() == true
    }

    private var _binding: FragmentRoomSettingBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws NullPointerException.
     */
    private val binding: FragmentRoomSettingBinding get() = _binding!!


    /**
     * Produces the count label, for example getNumDes(3) formats num_des with 3. An empty template
     * or any formatting exception yields "", so a bad translation blanks the label instead of
     * crashing.
     */
    private fun getNumDes(number: Int): String {
        val s = getString(R.string.num_des)
        return if (TextUtils.isEmpty(s)) {
            ""
        } else {
            try {
                getString(R.string.num_des, number)
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * 统一处理返回按钮点击事件
     */
    private fun initBackPressed() {
        // Always enabled, so the system back gesture goes through closePage just like the toolbar
        // back icon.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        // Registered against viewLifecycleOwner, so the callback is removed with the view and a
        // recreated view does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(
            owner = viewLifecycleOwner,
            onBackPressedCallback = onBackPressedCallback
        )
    }

    private fun setData() {
        // A new presenter is built each time the view is created and torn down in onDestroyView.
        mPresenter = RoomSettingPresenter(this, this, roomSettingViewModel)
        // Bundle.getLong returns 0 for a missing key, so the > 0 check keeps whatever ids the
        // shared view model already holds when no argument was passed.
        arguments?.getLong("homeId")?.let {
            if (it > 0) {
                roomSettingViewModel.setHomeId(it)
                L.d("TAG", "roomManagerViewModel:homeId" + it)
            }
        }
        arguments?.getLong("roomId")?.let {
            if (it > 0) {
                roomSettingViewModel.setRoomId(it)
                L.d("TAG", "roomManagerViewModel:roomId" + it)
            }
        }
        // Uses the view model's ids, which come either from these arguments or from an earlier
        // visit within the same activity.
        mPresenter?.getRoomInfo(roomSettingViewModel.getHomeId(), roomSettingViewModel.getRoomId())
        mPresenter?.getRoomList()
    }

    /**
     * 设置房间设备显示样式。
     *
     * @param style 房间设备显示样式。
     */
    private fun setDeviceListStyle(style: DeviceListStyle) {
        // With no whole-house service nothing changes. Otherwise the label and the service's
        // stored roomDeviceStyle are updated together.
        mWholeHouseService?.let {
            updateUIDeviceStyle(style)
            it.roomDeviceStyle = style
        }
    }

    private fun setView() {
        binding.apply {
            llUpdateRoomName.setOnClickListener { handleRoomNameClick(this@RoomSettingFragment, it) }
            llUpdateTag.setOnClickListener { handleRoomTagClick(this@RoomSettingFragment, it) }
            llUpdateRoomDev.setOnClickListener { handleRoomDeviceClick(this@RoomSettingFragment, it) }

            // The device row is hidden when the pack flag is on. With the flag off it is hidden
            // only when the family service reports home type 2, and it stays visible when that
            // service is absent.
            if (!PackConfig.getBoolean("is_oem_light_support", false)) {
                val service = serviceOf(AbsFamilyService::class)
                if (service != null) {
                    val currentHomeType = service.getCurrentHomeType(roomSettingViewModel.getHomeId())
                    if (currentHomeType == 2) {
                        llUpdateRoomDev.visibility = View.GONE
                    } else {
                        llUpdateRoomDev.visibility = View.VISIBLE
                    }
                } else {
                    llUpdateRoomDev.visibility = View.VISIBLE
                }
            } else {
                llUpdateRoomDev.visibility = View.GONE
            }
            // 场景
            if (isWholeHouseMode) {
                llUpdateRoomScene.visibility = View.VISIBLE
                llUpdateRoomScene.setOnClickListener {
                    handleRoomSceneClick(this@RoomSettingFragment, it)
                }
            } else {
                llUpdateRoomScene.visibility = View.GONE
            }

            // Both video rows need whole-house mode and supportVideo for the current home; the
            // same condition is evaluated again for the switch row below.
            if (isWholeHouseMode && supportVideo(roomSettingViewModel.getHomeId())) {
                llUpdateVideoBinddev.visibility = View.VISIBLE
                llUpdateVideoBinddev.setOnClickListener { handleVideoManagerClick(this@RoomSettingFragment, it) }
            } else {
                llUpdateVideoBinddev.visibility = View.GONE
            }

            if (isWholeHouseMode && supportVideo(roomSettingViewModel.getHomeId())) {
                llUpdateVideoSwitch.visibility = View.VISIBLE
                // The checked state is assigned before the listener is attached, so this initial
                // value does not reach saveVideoSwitch.
                val b = mPresenter?.isOpenRoomVideoView(roomSettingViewModel.getRoomId()) == true
                logHomeRoom(" llUpdateVideoSwitch:->$b")
                sbVideo.isChecked = b
                sbVideo.setOnCheckedChangeListener { buttonView, status ->
                    handleVideoSwitch(this@RoomSettingFragment, buttonView, status)
                }
            } else {
                llUpdateVideoSwitch.visibility = View.GONE
            }

            if (isWholeHouseMode) {
                llUpdateDeviceListStyle.visibility = View.VISIBLE
                // Falls back to GRID when the service or its stored style is null.
                val style = mWholeHouseService?.roomDeviceStyle ?: DeviceListStyle.GRID
                updateUIDeviceStyle(style)
                llUpdateDeviceListStyle.setOnClickListener {
                    handleDeviceListStyleClick(this@RoomSettingFragment, it)
                }
            } else {
                llUpdateDeviceListStyle.visibility = View.GONE
            }

            tvRemoveRoom.setOnClickListener { handleRemoveRoomClick(this@RoomSettingFragment, it) }
        }
    }

    /**
     * Called from RoomDeviceListCallback with a freshly counted device total. Any count above
     * zero, for example 2, only shows the failure message with no action. Only a count of 0 offers
     * a confirm button that calls removeRoom.
     */
    fun showDeleteRoomDialog(id: Long, room: String, roomDevNum: Int) {
        if (roomDevNum > 0) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    context,
                    getString(R.string.thing_light_manage_area_delete_failure),
                    getString(R.string.thing_light_manage_area_delete_tips)
            )
        } else {
            // Title is confirm_delete followed by the room name in double quotes and a question
            // mark.
            FamilyDialogUtils.showConfirmAndCancelDialog(context, getString(R.string.confirm_delete) + "\"" + room + "\"?",
                    getString(R.string.thing_light_manage_area_delete_confirm),
                    getString(R.string.confirm_delete), getString(R.string.action_cancel),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            mPresenter?.removeRoom(id)
                        }

                        override fun onCancelClick() {
                        }
                    })
        }
    }

    /**
     * 展示选择房间设备显示样式对话框。
     */
    private fun showSelectDeviceListStyleDialog() {
        // Option order must match onChoose: index 0 is grid and any other index is list.
        FamilyDialogUtils.showBottomChooseDialog(context, arrayOf(
                getString(R.string.room_setting_device_style_grid),
                getString(R.string.room_setting_device_style_list),
        ), object : FamilyDialogUtils.SingleChooseListener {
            override fun onChoose(position: Int) {
                val style = if (position == 0) {
                    DeviceListStyle.GRID
                } else {
                    DeviceListStyle.LIST
                }
                updateUIDeviceStyle(style)
                setDeviceListStyle(style)
                // Flags the shared view model as needing a refresh after the style changes.
                roomSettingViewModel.simpleMarkNeedRefresh()
            }

            override fun onCancelClick() {

            }
        })
    }

    /**
     * The local binding shadows the fragment's binding; it inflates the shared add-room dialog
     * layout and hides its tag and room list parts so only the name field remains.
     */
    private fun showUpdateRoomNameDialog(name: String) {
        val binding = RoomAddWithTagInfoDialogViewBinding.inflate(LayoutInflater.from(context))
        binding.tvRoomTagBind.visibility = View.GONE
        binding.roomRv.visibility = View.GONE

        binding.roomNameEt.setText(name)
        // Focus is requested before the dialog is shown; the keyboard opens 200 ms later through
        // requestFocus.
        requestFocus(context, binding.roomNameEt)
        // setDismissOnAction(false) keeps the dialog open after a button tap, so each button must
        // dismiss it itself, which lets an empty name leave the dialog on screen.
        context?.let { ctx ->
            ThingCommonDialog.Builder(ctx)
                .setTitle(getString(R.string.room_item_name))
                .setCustomView(binding.root)
                .setDismissOnTouchOutside(false)
                .setDismissOnAction(false)
                .setPositiveButton(getString(R.string.done), object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        // Input is trimmed, so a name of only spaces counts as empty, shows the
                        // toast and leaves the dialog open.
                        val string = binding.roomNameEt.text.toString().trim()
                        if (TextUtils.isEmpty(string)) {
                            ThingToast.show(context, ctx.getString(R.string.home_adv_add_room_name_not_empty))
                            return
                        }
                        // Sends the new name for the current room id. This screen's name label is
                        // not changed here but through the updateRoomName override.
                        mPresenter?.updateRoomName(roomSettingViewModel.getRoomId(), string)
                        dialog.dismiss()
                    }

                })
                .setNegativeButton(getString(R.string.action_cancel), object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        dialog.dismiss()
                    }
                })
                .show()
        }
    }

    /**
     * Any style other than GRID or LIST is shown with the grid label.
     */
    private fun updateUIDeviceStyle(deviceListStyle: DeviceListStyle) {
        val string = when (deviceListStyle) {
            DeviceListStyle.GRID -> {
                getString(R.string.room_setting_device_style_grid)
            }
            DeviceListStyle.LIST -> {
                getString(R.string.room_setting_device_style_list)
            }
            else -> {
                getString(R.string.room_setting_device_style_grid)
            }
        }
        binding.tvRoomDeviceStyle.text = string
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.BACK.resId
                ) { handleBackClick(this@RoomSettingFragment, it) }
            )
            setTitle(getString(R.string.room_setting))
        }
        initBackPressed()
    }

    /**
     * Ignored unless resumed. It pops the navigation back stack and, when there is nothing to pop,
     * falls back to ActivityUtils.back(activity, 1).
     */
    override fun closePage() {
        if (isResumed) {
            if (!findNavController().popBackStack()) {
                ActivityUtils.back(activity, 1)
            }
        }
    }

    override fun getPageName(): String {
        return "RoomSettingFragment"
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoomSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The presenter is destroyed and dropped before the binding is released; the view model keeps
     * its ids for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.onDestroy()
        mPresenter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setData()
        setView()
    }

    /**
     * Does nothing for a null EditText; the 200 ms post gives the view time to attach before the
     * soft keyboard is requested.
     */
    fun requestFocus(context: Context?, mEtContent: EditText?) {
        mEtContent?.let {
            it.requestFocus()
            it.postDelayed(
                { showInputMethod(context, it) }, 200
            )
        }
    }

    /**
     * Errors are toasted only while resumed, so messages arriving in the background are dropped.
     */
    override fun showErrorMsg(err: String) {
        if (isResumed) {
            ToastUtil.shortToast(context, err)
        }
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    /**
     * Lets the presenter decide whether the tag row appears.
     */
    override fun showRoomTagItem(isShow: Boolean) {
        if (isShow) {
            binding.llUpdateTag.visibility = View.VISIBLE
        } else {
            binding.llUpdateTag.visibility = View.GONE
        }
    }

    /**
     * Fills the three count labels. The device count comes through a callback from CommonUtils and
     * is blank when it is zero. The scene count is the ruleList size, with null treated as 0.
     */
    override fun updateData(data: RoomInfoBean) {
        CommonUtils.getAllRoomDeviceList(
            roomSettingViewModel.getHomeId(), roomSettingViewModel.getRoomId(),
            { devNumIncludePir: Int ->
                if (devNumIncludePir > 0) {
                    binding.tvRoomDevNums.text = getNumDes(devNumIncludePir)
                } else {
                    binding.tvRoomDevNums.text = ""
                }
            })
        val ruleList = data.ruleList
        if ((ruleList?.size ?: 0) > 0) {
            binding.tvRoomSceneNums.text = getNumDes(ruleList?.size ?: 0)
        } else {
            binding.tvRoomSceneNums.text = ""
        }


        // 显示摄像头视频开关
        val b = mPresenter?.isOpenRoomVideoView(roomSettingViewModel.getRoomId()) == true
        logHomeRoom(" llUpdateVideoSwitch:->$b")
        // The switch listener is already attached when the video row is shown, so a changed value
        // here also reaches handleVideoSwitch.
        binding.sbVideo.isChecked = b
        // 显示视频支持能力
        devsList = mPresenter?.getVideoDeviceList(roomSettingViewModel.getRoomId(), data)
        val videoNum = devsList?.size ?: 0
        logHomeRoom(" llUpdateVideoDev:->$videoNum")
        // With 3 video devices the label shows the formatted count. With exactly 1 it shows that
        // device's name from the presenter, and with none it is blank.
        if (videoNum > 1) {
            binding.tvRoomVideoNums.text = getNumDes(videoNum)
        } else if (videoNum == 1) {
            val s = devsList?.get(0)
            val name = mPresenter?.getDeviceName(s)
            binding.tvRoomVideoNums.text = name
        } else {
            binding.tvRoomVideoNums.text = ""
        }
    }

    override fun updateRoomName(tagName: String?) {
        binding.tvRoomName.text = tagName
    }

    /**
     * A null or empty value shows the no-tag placeholder string instead.
     */
    override fun updateRoomTagName(roomName: String?) {
        if (TextUtils.isEmpty(roomName)) {
            binding.tvRoomtagName.text = getString(R.string.room_no_tag_room_name)
        } else {
            binding.tvRoomtagName.text = roomName
        }
    }

    /**
     * Function passed to CommonUtils.getAllRoomDeviceList; it receives the room's device count and
     * forwards it, with the current room id and the captured name, to showDeleteRoomDialog.
     */
    class RoomDeviceListCallback(
        val fragment: RoomSettingFragment,
        val roomName: String,
    ) : Function1<Int, kotlin.Unit> {
        override fun invoke(devNum: Int) {
            fragment.showDeleteRoomDialog(fragment.roomSettingViewModel.getRoomId(), roomName, devNum)
        }
    }

    companion object {
        @JvmStatic
        private fun showInputMethod(context: Context?, view: EditText) {
            val inputManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(view, 0)
        }

        private fun handleRoomNameClick(fragment: RoomSettingFragment, view: View) {
            // The dialog is prefilled with the name currently shown on screen.
            fragment.binding.tvRoomName.text?.let {
                fragment.showUpdateRoomNameDialog(it.toString())
            }
        }

        private fun handleVideoSwitch(fragment: RoomSettingFragment, view: CompoundButton, status: Boolean) {
            fragment.mPresenter?.saveVideoSwitch(status)
        }

        private fun handleBackClick(fragment: RoomSettingFragment, view: View) {
            fragment.closePage()
        }

        private fun handleDeviceListStyleClick(fragment: RoomSettingFragment, view: View) {
            fragment.showSelectDeviceListStyleDialog()
        }

        private fun handleRemoveRoomClick(fragment: RoomSettingFragment, view: View) {
            // The room name is taken from the label, and the device count is fetched anew on every
            // tap before choosing which delete dialog to show.
            val name = fragment.binding.tvRoomName.text.toString()
            CommonUtils.getAllRoomDeviceList(
                fragment.roomSettingViewModel.getHomeId(),
                fragment.roomSettingViewModel.getRoomId(),
                RoomDeviceListCallback(fragment, name)
            )
        }

        private fun handleVideoManagerClick(fragment: RoomSettingFragment, view: View) {
            fragment.view?.let {
                val c = Navigation.findNavController(it)
                val b = Bundle()
                b.putLong("roomId", fragment.roomSettingViewModel.getRoomId())
                // The list is passed as its toString() text rather than as a string array.
                b.putString("selectDevList", fragment.devsList.toString())
                c.safelyNavigate(R.id.action_roomsetting_to_roomvideomanager, b)
            }
        }

        private fun handleRoomTagClick(fragment: RoomSettingFragment, view: View) {
            fragment.view?.let {
                val c = Navigation.findNavController(it)
                val b = Bundle()
                b.putLong("roomId", fragment.roomSettingViewModel.getRoomId())
                // Sends 0L as the tag id when the presenter is already gone.
                b.putLong("roomTagId", fragment.mPresenter?.currentTagId ?: 0L)
                c.safelyNavigate(R.id.action_roomsetting_to_roomTagupdate, b)
            }
        }

        private fun handleRoomSceneClick(fragment: RoomSettingFragment, view: View) {
            // Both scene and device pages need a context and do nothing once the fragment is
            // detached; the room name sent along is the label text.
            fragment.context?.let { ctx ->
                fragment.mPresenter?.goToRoomScenePage(
                    ctx,
                    fragment.roomSettingViewModel.getRoomId(),
                    fragment.binding.tvRoomName.text.toString()
                )
            }
        }
        private fun handleRoomDeviceClick(fragment: RoomSettingFragment, view: View) {
            fragment.context?.let { ctx ->
                fragment.mPresenter?.goToRoomDevPage(
                    ctx,
                    fragment.roomSettingViewModel.getRoomId(),
                    fragment.binding.tvRoomName.text.toString()
                )
            }
        }
    }
}
