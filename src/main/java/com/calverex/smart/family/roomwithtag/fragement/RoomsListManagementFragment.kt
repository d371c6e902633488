/*
 * Shows one home's rooms grouped by tag, and lets the user add a room or a tag, open a room's
 * settings, open a tag's page or open the sort page. The fragment builds the toolbar, the list and
 * its adapter. It then creates a RoomListManagementPresenter that observes the activity-scoped
 * RoomManagerViewModel. Adding a room or a tag goes through the presenter to the model, and
 * results come back as calls to updateData, showErrorMsg, closePage, deleteRoomUpdate and the
 * loading methods. The view binding exists only between onCreateView and onDestroyView.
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
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomlistManagentBinding
import com.calverex.smart.family.main.view.databinding.RoomAddWithTagInfoDialogViewBinding
import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter
import com.calverex.smart.family.roomwithtag.adapter.RoomManagementItemClickListener
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.utils.safelyNavigate
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The rooms of a home ("homeId" argument, else the current home), grouped by tag: a room opens
 * its settings, a tag's row its tag page, the footer adds a room (or a tag), and Edit opens the
 * sort page (admins only).
 */
class RoomsListManagementFragment : BaseFragment(), IRoomsListManagementFragment,
    RoomManagementItemClickListener {

    /**
     * Scoped to the activity, so the other pages hosted by the same activity see this instance,
     * its homeId and its LiveData.
     */
    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()
    private var _binding: FragmentRoomlistManagentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var mPresenter: RoomListManagementPresenter? = null
    private var mAdapter: RoomListManagementAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRoomlistManagentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getLong gives 0 for a missing key, so a missing, zero or negative homeId keeps the
        // model's current home; since the model is shared, a positive id changes the home for the
        // other pages too.
        arguments?.getLong("homeId")?.let { if (it > 0) roomManagerViewModel.homeId = it }
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId) { closePage() })
        binding.toolbar.setTitle(getString(R.string.room_manage))
        // The admin check reads the model's homeId, so it has to come after the argument above is
        // applied.
        binding.tvEdit.visibility = if (roomManagerViewModel.isHomeAdmin()) View.VISIBLE else View.GONE
        binding.tvEdit.setOnClickListener {
            findNavController().safelyNavigate(R.id.action_roomlist_managent_to_rooms_sort)
        }
        binding.mRvcList.layoutManager = LinearLayoutManager(context)
        mAdapter = RoomListManagementAdapter(requireContext(), this)
        binding.mRvcList.adapter = mAdapter
        // The presenter observes with this fragment as lifecycle owner, not the view's, so it is
        // built once per fragment instance; building it again on each view recreation would add a
        // second set of observers.
        if (mPresenter == null) {
            mPresenter = RoomListManagementPresenter(this, this, roomManagerViewModel)
        }
    }

    /** Reloaded on each return, so a room renamed or removed in its settings shows at once. */
    override fun onResume() {
        super.onResume()
        // Nothing is returned here; the loaded list arrives later through the presenter's
        // allRoomLsit observer and then updateData.
        mPresenter?.getRoomlist()
    }

    override fun updateData(data: List<RoomGroupBean>) {
        // Called by the presenter's observer each time the model posts a list.
        mAdapter?.setData(data)
    }

    /** The list is the activity's first page: leaving it closes the room management. */
    override fun closePage() {
        // A call that arrives while the fragment is started but not resumed does nothing.
        if (isResumed) {
            activity?.finish()
        }
    }

    override fun showErrorMsg(err: String) {
        ToastUtil.shortToast(context, err)
    }

    override fun deleteRoomUpdate(id: Long) {
        // Only logs; the list still refreshes because the model reloads the rooms after a
        // successful delete.
        L.d(pageName, "room $id removed")
    }

    override fun showLoadingDialog() {
        // requireActivity throws if the fragment is not attached.
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun onAddRoom() {
        // The dialog passes on a trimmed, non-empty name; the presenter then shows the loading
        // view and the model reports the outcome.
        showNameDialog(getString(R.string.room_item_name), getString(R.string.home_adv_add_room_name_not_empty)) {
            mPresenter?.addRoom(it)
        }
    }

    override fun onAddRoomTag() {
        showNameDialog(getString(R.string.homadv_roomtag_name_title), getString(R.string.home_adv_add_roomtag_name_not_empty)) {
            mPresenter?.addRoomTag(it)
        }
    }

    override fun onRoomTagEdit(roomTagId: Long, roomTagName: String, view: View) {
        // roomTagName and view are not used here; the destination receives only roomTagId.
        findNavController().safelyNavigate(
            R.id.action_roomlist_managent_to_roomtag_managent,
            Bundle().apply { putLong("roomTagId", roomTagId) })
    }

    override fun onRoomClick(roomId: Long) {
        // The model's homeId is passed so that the settings page opens the room within the home
        // this list shows.
        val bundle = Bundle().apply {
            putLong("homeId", roomManagerViewModel.homeId)
            putLong("roomId", roomId)
        }
        // Room settings open through the router by route name rather than through this fragment's
        // navigation graph.
        UrlRouter.execute(UrlRouter.makeBuilder(requireActivity(), "room_setting", bundle))
    }

    /** A name input; an empty (or blank) name is refused with [emptyTip] and the dialog stays. */
    private fun showNameDialog(title: String, emptyTip: String, onName: (String) -> Unit) {
        // Without a context the dialog is not shown.
        val ctx = context ?: return
        val dialogBinding = RoomAddWithTagInfoDialogViewBinding.inflate(LayoutInflater.from(ctx))
        // The shared dialog layout also holds a tag-binding label and a room list; both are hidden
        // so that only the name field shows.
        dialogBinding.tvRoomTagBind.visibility = View.GONE
        dialogBinding.roomRv.visibility = View.GONE
        dialogBinding.roomNameEt.requestFocus()
        // The field is not yet in a shown window at this point, so the keyboard request waits 200
        // ms for the dialog to appear.
        dialogBinding.roomNameEt.postDelayed({ showSoftKeyboard(ctx, dialogBinding.roomNameEt) }, 200)
        // Neither outside taps nor the buttons close the dialog by themselves, so a refused name
        // keeps it open; each listener calls dismiss itself.
        ThingCommonDialog.Builder(ctx)
            .setTitle(title)
            .setCustomView(dialogBinding.root)
            .setDismissOnTouchOutside(false)
            .setDismissOnAction(false)
            .setPositiveButton(getString(R.string.save), object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    // For example, "  Kitchen " becomes "Kitchen", while "   " trims to empty and
                    // gets the toast without calling onName.
                    val name = dialogBinding.roomNameEt.text.toString().trim()
                    if (TextUtils.isEmpty(name)) {
                        ThingToast.show(ctx, emptyTip)
                        return
                    }
                    // onName runs before dismiss, still inside the positive button's click.
                    onName(name)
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

    override fun getPageName(): String = "RoomsListManagementFragment"

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held; the presenter and its observers
        // stay with the fragment.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun showSoftKeyboard(context: Context?, editText: EditText?) {
            // A null context gives a null manager and nothing happens; a null editText returns
            // before showSoftInput, and the flag 0 requests no special show mode.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(editText ?: return, 0)
        }
    }
}
