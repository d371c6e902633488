/*
 * Lets the user move a room to a different room tag, or create a new tag for it, from a selectable
 * list. onViewCreated builds the toolbar, then the list adapter, then the presenter, which gets
 * the activity-scoped RoomSettingViewModel. The room and tag ids come from the arguments before
 * the presenter is asked for the list, and its updateData callback fills the adapter. Confirm
 * saves only when the adapter's selection differs from the starting tag. Otherwise it closes the
 * page, as both back paths do.
 */
package com.calverex.smart.family.room.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomsettingRoomtagUpdateBinding
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.family.room.adpter.RoomTagUpdateAdapter
import com.calverex.smart.family.room.adpter.RoomTagUpdateAddTagListener
import com.calverex.smart.family.room.iview.IRoomSettingRoomTagFragment
import com.calverex.smart.family.room.presenter.RoomsettingRoomtagPresenter
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

/**
 * 房间分区
 */
class RoomSettingRoomTagUpdateFragment : BaseFragment(),
    IRoomSettingRoomTagFragment,
    RoomTagUpdateAddTagListener {

    private var _binding: FragmentRoomsettingRoomtagUpdateBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it at any other time throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    var mPresenter: RoomsettingRoomtagPresenter? = null
    /**
     * Zero means no positive value came in the arguments. Only values greater than zero overwrite
     * these ids.
     */
    var currentRoomId: Long = 0
    var currentRoomTagId: Long = 0
    private var mAdapter: RoomTagUpdateAdapter? = null
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that activity
     * and handed to the presenter.
     */
    private val roomSettingViewModel: RoomSettingViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoomsettingRoomtagUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setView()
        setData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released with the view and rebuilt by setData on the next
        // onViewCreated.
        mPresenter?.onDestroy()
        mPresenter = null
        _binding = null
    }

    private fun initBackPressed() {
        // Enabled from the start, so system back is fully taken over by closePage while this view
        // exists.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        // Registering with viewLifecycleOwner removes the callback automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    private fun setData() {
        mPresenter = RoomsettingRoomtagPresenter(this, this, roomSettingViewModel)
        // Bundle.getLong returns 0 for a missing key, so the positive check is what filters an
        // absent id. The safe call only skips when there are no arguments at all.
        arguments?.getLong("roomId")?.let {
            if (it > 0) {
                currentRoomId = it
                LogUtils.logDebugLong(it, "roomManagerViewModel:currentRoomId", "TAG")
            }
        }

        arguments?.getLong("roomTagId")?.let {
            if (it > 0) {
                currentRoomTagId = it
                LogUtils.logDebugLong(it, "roomManagerViewModel:roomTagId", "TAG")
            }
        }
        // Runs after both ids are set, because updateData reads currentRoomTagId when the list
        // arrives.
        mPresenter?.getRoomList()
    }

    private fun setView() {
        binding.recycleview.layoutManager = LinearLayoutManager(context)
        // The fragment is passed as the RoomTagUpdateAddTagListener, so the adapter's add action
        // ends in onAddTag.
        mAdapter = RoomTagUpdateAdapter(this)
        binding.recycleview.adapter = mAdapter
    }

    private fun setupToolbar() = binding.toolbar.apply {
        // The integer given to the click listener tells the back action (0) apart from the confirm
        // action (1).
        addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.BACK.resId,
                RoomSettingRoomTagUpdateClickListener(this@RoomSettingRoomTagUpdateFragment, 0)
            ))

        addRightAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.thing_confirm),
                TextType.Bold,
                RoomSettingRoomTagUpdateClickListener(this@RoomSettingRoomTagUpdateFragment, 1)
            ))

        setTitle(getString(R.string.remove_roomtag_title))
        // Called here because setupToolbar runs inside onViewCreated, when viewLifecycleOwner is
        // available.
        initBackPressed()
    }

    private fun onBackClick() {
        closePage()
    }

    private fun onConfirmClick() {
        mAdapter?.apply {
            val commitRoomtagId: Long = currentTagId
            // For example, opened with roomTagId 5: if the selection is still 5, the page just
            // closes. If it is 8, saveRoomList(roomId, 5, 8) is sent.
            if (commitRoomtagId != currentRoomTagId) {
                mPresenter?.saveRoomList(currentRoomId, currentRoomTagId, commitRoomtagId)
            } else {
                closePage()
            }
        }

    }


    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun getPageName(): String = "RoomSettingRoomTagUpdateFragment"

    override fun closePage() {
        // Navigation is attempted only while resumed, so a close requested in any other state is
        // dropped. When navigateUp finds nothing to pop, the activity-level back is used instead.
        if (isResumed) {
            if (!findNavController().navigateUp()) {
                ActivityUtils.back(activity, 1)
            }
        }
    }

    override fun showErrorMsg(err: String) {
        if (isResumed) {
            ToastUtil.shortToast(context, err)
        }
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun updateData(data: ArrayList<RoomGroupBean>) {
        // The original tag id goes along with the list, so the adapter can start from the room's
        // current tag.
        mAdapter?.update(currentRoomTagId, data)
    }


    override fun onAddTag() {
        showAddRoomTagDialog()
    }

    /**
     * 显示添加分区名称
     */
    private fun showAddRoomTagDialog() {
        // This local binding shadows the fragment's binding property. Inside this method it refers
        // to the dialog's own layout.
        val binding = RoomTagAddInfoDialogViewBinding.inflate(
            LayoutInflater.from(context)
        ).also {
            // Focus is requested before the dialog is shown, and the keyboard follows after the
            // delay set in requestFocus.
            requestFocus(context, it.roomNameEt)
        }

        context?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.room_create_room_tag))
                .setDismissOnTouchOutside(false)
                .setCustomView(binding.root)
                .setDismissOnAction(false)
                .setPositiveButton(getString(R.string.save)) { dialog: IThingCommonDialog, _: Int ->
                    val enterString = binding.roomNameEt.text.toString().trim()
                    // Input is trimmed first, so a name of only spaces counts as empty. Because
                    // dismiss-on-action is off, returning here leaves the dialog open for another
                    // try.
                    if (TextUtils.isEmpty(enterString)) {
                        ToastUtil.shortToast(
                            context,
                            R.string.home_adv_add_roomtag_name_not_empty
                        )
                        return@setPositiveButton
                    }
                    // Sends the room id, its current tag id and the new name. The dialog is
                    // dismissed only after a non-empty name is sent.
                    mPresenter?.addRoomToNewRoomTag(currentRoomId, currentRoomTagId, enterString)
                    dialog.dismiss()

                }.setNegativeButton(
                    getString(R.string.action_cancel)
                ) { dialog: IThingCommonDialog, _: Int ->
                    dialog.dismiss()
                }.show()
        }

    }

    /**
     * The keyboard is posted 200 ms after the focus request instead of being shown at once. If the
     * field is null, nothing happens.
     */
    fun requestFocus(context: Context?, mEtContent: EditText?) {
        if (mEtContent != null) {
            // 请求焦点
            mEtContent.requestFocus()

            // 延迟200毫秒后弹出软键盘
            mEtContent.postDelayed({ showSoftKeyboard(context, mEtContent) }, 200)
        }
    }

    companion object {
        /**
         * The view parameter is unused. These entry points just forward to the private click
         * handlers.
         */
        @JvmStatic
        fun onBackClick(fragment: RoomSettingRoomTagUpdateFragment, view: View) = fragment.onBackClick()

        @JvmStatic
        fun onConfirmClick(fragment: RoomSettingRoomTagUpdateFragment, view: View) = fragment.onConfirmClick()

        private fun showSoftKeyboard(context: Context?, text: EditText) {
            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags 0 requests the keyboard with no extra show options.
            inputMethodManager.showSoftInput(text, 0)
        }

    }
}
