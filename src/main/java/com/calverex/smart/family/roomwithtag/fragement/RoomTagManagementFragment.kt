/*
 * Displays and edits one room tag, identified by the "roomTagId" long read from the fragment
 * arguments. setData builds a RoomTagManagementPresenter that shares the activity-scoped
 * RoomManagerViewModel and asks it to load that tag. Through the IRoomTagFragment methods the
 * fragment fills in the name and room count, shows loading or errors, and leaves the page. Clicks
 * open a rename dialog for home admins, go to the tag's room list screen, or confirm removal, and
 * each passes the stored id to the presenter or the next screen. The presenter is released in
 * onDestroy.
 */
package com.calverex.smart.family.roomwithtag.fragement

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
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomtagManagentBinding
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.presenter.RoomTagManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.utils.safelyNavigate
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class RoomTagManagementFragment : BaseFragment(), IRoomTagFragment {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before that throws.
     */
    private lateinit var binding: FragmentRoomtagManagentBinding

    /**
     * Scoped to the host activity, so every fragment in that activity sees the same instance; the
     * admin check for renaming reads it.
     */
    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()

    /**
     * Stays 0 until setData reads the arguments; the rename, room-list and remove handlers all
     * read it when clicked.
     */
    private var mRoomTagId: Long = 0

    /**
     * Null until setData runs, so every call through it is null-safe.
     */
    var mPresenter: RoomTagManagementPresenter? = null

    override fun getPageName(): String {
        return "RoomTagManagementFragment"
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The return sits inside an inline lambda, so it returns the root from onCreateView
        // itself.
        FragmentRoomtagManagentBinding.inflate(inflater, container, false).also {
            binding = it
            return binding.root
        }
    }


    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setView()
        // Runs after the listeners and toolbar are wired, so the tag data can be written into an
        // already prepared binding.
        setData()
    }

    private fun setData() {
        mPresenter = RoomTagManagementPresenter(this, this, roomManagerViewModel)
        arguments?.run {
            // Bundle.getLong gives 0 when the key is missing, so a bare navigation loads tag id 0.
            val roomTagId = getLong("roomTagId")
            mPresenter?.getRoomTag(roomTagId)
            mRoomTagId = roomTagId
            LogUtils.logDebugLong(roomTagId,"roomTagId","RoomTag")
        }

    }

    private fun setView() {
        binding.aivRoomTag.text
        binding.llUpdateRoomName.setOnClickListener {
            var roomTagId = mRoomTagId
            // Uses the name currently on screen, which is the last value updateData wrote.
            var roomTagName = binding.tvRoomtagName.text.toString()
            showUpdateRoomTagNameDialog(roomTagId, roomTagName)
        }
        binding.llUpdateTagRoom.setOnClickListener {
            view?.let {
                // Passes the id under the same "roomTagId" key that setData reads, so the next
                // screen can look up the same tag.
                Navigation.findNavController(it).safelyNavigate(
                    R.id.action_roomtag_managent_to_roomTagRoomlist_managent,
                    Bundle().apply { putLong("roomTagId", mRoomTagId) })
            }
        }
        binding.tvRemoveTag.setOnClickListener {
            var id = mRoomTagId
            var name = binding.tvRoomtagName.text.toString()
            showRemoveRoomTagDialog(id, name)
        }
    }

    override fun updateData(data: RoomGroupBean) {
        binding.tvRoomtagName.text = data.roomGroupName
        // The room count is formatted text; for example, a tag with 3 rooms passes 3 to getNumDes.
        binding.tvRoomtagRoomsum.text = getNumDes(data.rooms.size)
    }

    override fun showErrorMsg(err: String) {
        ToastUtil.shortToast(context, err)
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun closePage() {
        // Navigates up only while resumed, so a late presenter callback cannot pop the back stack
        // after the user has left this page.
        if (isResumed) {
            findNavController().navigateUp()
        }
    }

    private fun getNumDes(num: Int): String {
        // The format string is first checked without arguments; an empty or unavailable string,
        // including when there is no context, gives "".
        if (TextUtils.isEmpty(context?.getString(R.string.num_des))) {
            return ""
        }
        // A failing format falls back to an empty description
        try {
            // The count is inserted into the num_des format; a null context also yields "".
            return context?.getString(R.string.num_des, num) ?: ""
        } catch (e: Exception) {
        }
        return ""
    }

    private fun setupToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.BACK.resId
            ) { closePage() })
        val title = getString(R.string.room_tag_setting_title)
        binding.toolbar.setTitle(title)
        // ThingTheme's scope supplies b1 and isLightColor, so the system bars get the b1 colour
        // and the light-colour check decides the final flag.
        ThingTheme.run {
            CommonUtil.initSystemBarColor(
                activity,
                b1,
                true,
                isLightColor(b1)
            )
        }
        initBackPressed()
    }

    private fun showRemoveRoomTagDialog(id: Long, name: String) {
        // The title is the confirm text followed by the tag name in quotes and a question mark.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            getString(R.string.confirm_dissolve) + "\"" + name + "\"?",
            getString(R.string.thinf_homeadv_roomtag_remove_room_not_delete_tip),
            getString(R.string.confirm_dissolve),
            getString(R.string.action_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The id was captured when the remove button was clicked and is handed to the
                    // presenter only on confirm; cancel does nothing.
                    mPresenter?.removeRoomTag(id)
                }

                override fun onCancelClick() {

                }

            }
        )
    }

    private fun showUpdateRoomTagNameDialog(id: Long, name: String) {
        // For a non-admin the click has no visible effect: no dialog and no message.
        if (roomManagerViewModel.isHomeAdmin()) {
            val viewBinding: RoomTagAddInfoDialogViewBinding =
                RoomTagAddInfoDialogViewBinding.inflate(LayoutInflater.from(context))
            viewBinding.roomNameEt.setText(name)
            // Focus is requested before the dialog is built, and the keyboard itself comes later,
            // after the delay in requestFocus.
            requestFocus(context, viewBinding.roomNameEt)
            context?.run {
                ThingCommonDialog.Builder(this)
                    .setTitle(getString(R.string.homadv_roomtag_name_title))
                    .setDismissOnTouchOutside(false)
                    .setCustomView(viewBinding.root)
                    .setDismissOnAction(false)
                    .setPositiveButton(
                        getString(R.string.save),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                val mRoomTagName =
                                    viewBinding.roomNameEt.text.toString().trim()
                                if (TextUtils.isEmpty(mRoomTagName)) {
                                    ToastUtil.shortToast(
                                        this@RoomTagManagementFragment.context,
                                        R.string.home_adv_add_roomtag_name_not_empty
                                    )
                                    return
                                }
                                // Only a non-empty trimmed name reaches the presenter, and only
                                // then is the dialog closed.
                                mPresenter?.updateRoomTagName(id, mRoomTagName)
                                dialog.dismiss()
                            }
                        }).setNegativeButton(
                        getString(R.string.action_cancel),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                dialog.dismiss()
                            }
                        })
                    .show()
            }
        }
    }

    private fun initBackPressed() {
        // Enabled from the start, it takes over the system back press and always navigates up,
        // without the isResumed check that closePage has.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and is
        // not stacked again on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the fragment down.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    fun requestFocus(context: Context?, mEtContent: EditText?) {
        if (mEtContent != null) {
            mEtContent.requestFocus()
            // The 200 ms delay lets the dialog window attach before the keyboard is asked for; a
            // null field skips both steps.
            mEtContent.postDelayed({
                val imm =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(mEtContent, 0)
            }, 200)
        }
    }
}
