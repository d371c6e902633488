/*
 * Shows the video devices a room can bind, lets the user pick among them, and saves that choice
 * through a presenter. onViewCreated builds the toolbar and back handling and attaches a choose
 * adapter to the RecyclerView. It then reads roomId and selectDevList from the arguments and asks
 * the presenter for all IPC devices of the room. The presenter answers through updateData, which
 * marks the checked devices and hands a copy to the adapter. The adapter callback sets
 * isUpdateBindingDev, and onConfirmClick uses that flag to either save the adapter's list for
 * currentRoomId or just close the page.
 */
package com.calverex.smart.family.room.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomsetingVideoManagerBinding
import com.calverex.smart.family.room.adpter.ChooseRoomIpcDevBeanCallBack
import com.calverex.smart.family.room.adpter.RoomVideoDeviceChooseAdapter
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.family.room.iview.IRoomSettingVideoDeviceFragment
import com.calverex.smart.family.room.presenter.RoomVideoDevicePresenter
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomSettingVideoManagerFragment : BaseFragment(), IRoomSettingVideoDeviceFragment {

    override fun getPageName(): String = "RoomSettingVideoManagerFragment"


    private var mPresenter: RoomVideoDevicePresenter? = null

    /**
     * Stays 0 unless the arguments carry a positive roomId; 0 is then passed as is to
     * getAllIpcDevice and saveVideoDeviceInRoom.
     */
    private var currentRoomId: Long = 0

    private val roomSettingViewModel: RoomSettingViewModel by activityViewModels()

    /**
     * Written only by the adapter callback; onConfirmClick reads it to choose between saving and
     * closing.
     */
    private var isUpdateBindingDev = false

    /**
     * Matched with String.contains against each devId, so a device counts as selected when its id
     * appears anywhere inside this string.
     */
    private var selectDevList: String = ""

    private var mAdapter: RoomVideoDeviceChooseAdapter? = null

    private var _binding: FragmentRoomsetingVideoManagerBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding: FragmentRoomsetingVideoManagerBinding get() = _binding!!

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun showErrorMsg(err: String) {
        // Toasts only while resumed, so errors that arrive after the user has left the page are
        // dropped.
        if (isResumed) {
            ToastUtil.shortToast(context, err)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoomsetingVideoManagerBinding.inflate(inflater, container, false);
        return binding.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is destroyed and dropped together with the view; setData creates a new one
        // when the view is built again.
        mPresenter?.onDestroy()
        mPresenter = null
        _binding = null;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置 ToolBar
        setupToolbar()

        // 设置 View .
        setView()
        // 拉取数据
        setData()
    }

    private fun setupToolbar() {

        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.BACK.resId,
                RoomSettingVideoManagerClickListener(this, 0)
            )
        )
        binding.toolbar.addRightAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.thing_confirm),
                TextType.Bold,
                RoomSettingVideoManagerClickListener(this, 1)
            )
        )
        binding.toolbar.setTitle(getString(R.string.room_video_binding_dev_title))

        initBackPressed()
    }

    private fun setView() {
        binding.recycleview.layoutManager = LinearLayoutManager(context);
        val adapter = context?.let {
            // Stores the value the adapter reports and returns that same value unchanged.
            RoomVideoDeviceChooseAdapter(it, ChooseRoomIpcDevBeanCallBack {
                this.isUpdateBindingDev = it
                it
            })
        }
        // With no context no adapter is built and mAdapter stays null, so the later mAdapter?.
        // calls in updateData and onConfirmClick do nothing.
        if (adapter != null) {
            mAdapter = adapter
        }
        binding.recycleview.adapter = adapter
    }

    private fun setData() {
        // Created before the arguments are read so that the fetch at the end of this method has a
        // presenter to call.
        mPresenter = RoomVideoDevicePresenter(this, this, roomSettingViewModel);
        arguments?.also {
            val roomId = it.getLong("roomId")
            if (roomId > 0) {
                currentRoomId = roomId
                LogUtils.logDebugLong(
                    currentRoomId,
                    "RoomVideoDevicePresenter:currentRoomId",
                    "TAG"
                )

            }
        }

        arguments?.also {
            val list = it.getString("selectDevList")
            // A missing or empty argument leaves selectDevList at "", which makes updateData
            // preselect the first device.
            if (list != null && !TextUtils.isEmpty(list)) {
                selectDevList = list
                L.d("TAG", "RoomVideoDevicePresenter:selectDevList" + list);
            }
        }

        mPresenter?.getAllIpcDevice(currentRoomId)
    }


    private fun initBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed;
        // while it is registered, back presses run closePage instead of the default behavior.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun closePage() {
        // Does nothing unless the fragment is resumed. When navigateUp returns true, the activity
        // is left open; otherwise one step back is taken with ActivityUtils.back.
        if (!isResumed || findNavController().navigateUp()) {
            return
        }
        ActivityUtils.back(activity, 1)
    }

    override fun updateData(devlist: List<RoomVideoDevBean>) {
        // An empty list only swaps in the empty view and leaves whatever the adapter showed before
        // untouched.
        if (devlist.size == 0) {
            // 空的页面
            binding.rlEmptyView.visibility = View.VISIBLE
            binding.recycleview.visibility = View.GONE
        } else {
            binding.rlEmptyView.visibility = View.GONE
            binding.recycleview.visibility = View.VISIBLE

            // Example: with no preselection and devices [A, B], only A is checked; if
            // selectDevList holds B's id, only B is checked. Devices that don't match keep
            // whatever isChecked value they arrived with.
            if (TextUtils.isEmpty(selectDevList) && devlist.isNotEmpty()) {
                devlist[0].isChecked = true
            } else devlist.forEach { ele ->
                if (selectDevList.contains(ele.devId)) {
                    ele.isChecked = true
                }
            }
            // The adapter receives a new ArrayList rather than the caller's list object.
            mAdapter?.updateDeviceList(ArrayList(devlist))
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(
            fragment: RoomSettingVideoManagerFragment,
            view: View
        ) {
            fragment.closePage()
        }

        @JvmStatic
        fun onConfirmClick(
            fragment: RoomSettingVideoManagerFragment,
            view: View
        ) {
            with(fragment) {
                // If the adapter never reported a change, or last reported false, confirm acts the
                // same as back.
                if (isUpdateBindingDev) {
                    mPresenter?.saveVideoDeviceInRoom(currentRoomId, mAdapter?.getList())
                } else {
                    closePage()

                }
            }
        }
    }
}
