/*
 * Shows a bottom-sheet dialog listing the current home's rooms so the user can pick one room or
 * several. Callers use the public show overloads in the companion. The private show loads rooms
 * for the current home behind a loading dialog, or falls back to locally stored rooms on error,
 * and only then builds the fragment. Rooms, defaults and callbacks are assigned as plain
 * properties before it is shown. Which callback is set picks the selection mode, and the toolbar's
 * done action reports the adapter's selected ids to that callback and closes the sheet.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.api.RoomCheckCallback
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentDevChooseRoomBinding
import com.calverex.smart.family.roomwithtag.adapter.DevChooseRoomsAdapter
import com.calverex.smart.family.utils.RoomDeviceSizeFilterUtil
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.UiThreadUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/**
 * Bottom sheet whose inputs are public mutable properties rather than arguments, so they exist
 * only on the instance created by the companion's show and are not restored when the system
 * recreates it.
 */
class DevChooseRoomFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentDevChooseRoomBinding
    private var mAdapter: DevChooseRoomsAdapter? = null
    /**
     * Nullable flag. Null is treated as false when the adapter is built.
     */
    var mustChoose: Boolean? = false

    // True: Single selection, False: Multiple selection
    private var isSingleSelect = true
    /**
     * Initial selection handed to the adapter. The single-selection entry point wraps its one
     * default id into a one-element list.
     */
    var defaultRoomIds: List<Long>? = null
    /**
     * Null after system recreation, which onViewCreated uses to close the sheet. A non-null empty
     * list shows the empty view instead of the list.
     */
    var roomlist: List<RoomGroupBean>? = null
    /**
     * At most one of these two callbacks is expected. If both are set, onCreateView picks multiple
     * selection.
     */
    var devRoomSelectCallback: RoomSelectCallback? = null
    var devRoomCheckCallback: RoomCheckCallback? = null

    // 获取底部 Display（如导航栏）的高度
    private fun getDisplayNavigationBarHeight(): Int {
        // Estimates the bar as the full display height minus the height available to the app. For
        // example, 2400 real and 2274 usable pixels give 126. Any exception yields 0.
        try {
            val manager = requireContext()
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay

            val realMetrics = DisplayMetrics()
            display.getRealMetrics(realMetrics)

            val metrics = DisplayMetrics()
            display.getMetrics(metrics)

            return realMetrics.heightPixels - metrics.heightPixels
        } catch (ignored: Exception) {
        }
        return 0
    }

    private fun getNavigationBarHeight(): Int {
        // Takes the larger of the resource-based and display-based estimates, so a 0 from one
        // method does not hide a height reported by the other.
        return Math.max(getResourceNavigationBarHeight(), getDisplayNavigationBarHeight())
    }

    /**
     * 尝试获取导航栏高度
     */
    private fun getResourceNavigationBarHeight(): Int {
        var rs = 0
        try {
            // Looks up the platform dimension by name. An id of 0 means it is not defined, so the
            // result stays 0.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                rs = resources.getDimensionPixelSize(resourceId)
            }
        } catch (ignored: Exception) {
        }
        return rs
    }

    private fun setView() {
        binding.mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter stays null when the fragment has no context. Every later use of mAdapter
        // goes through safe calls for this reason.
        mAdapter = context?.let { DevChooseRoomsAdapter(it, isSingleSelect, mustChoose ?: false) }
        binding.mRecyclerView.adapter = mAdapter
        // Only a non-null empty list triggers the empty view. A null roomlist takes the else
        // branch and shows the list container with no data set.
        if (roomlist?.isEmpty() == true) {
            binding.rlEmptyView.visibility = View.VISIBLE
            binding.container.visibility = View.GONE
        } else {
            binding.container.visibility = View.VISIBLE
            binding.rlEmptyView.visibility = View.GONE

            roomlist?.let {
                mAdapter?.setData(it, defaultRoomIds)
            }
        }
    }

    private fun setupSheet(sheet: FrameLayout) {
        // The rounded sheet background is applied only when the fragment is displayed as a dialog.
        // The margin below is applied either way.
        if (this.showsDialog) {
            sheet.apply {
                setBackgroundResource(R.drawable.choose_room_bg)
            }
        }
        val navBarHeight = getNavigationBarHeight()
        if (navBarHeight > 0) {
            // 尝试通过预留底部空间解决导航栏遮挡问题
            val layoutParams = sheet.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = navBarHeight
            sheet.layoutParams = layoutParams
        }
    }

    private fun setupToolbar() {
        // 设置标题和操作按钮
        binding.toolbar.apply {
            addRightAction(ToolbarBean(ToolbarActionType.Text, getString(R.string.action_done), TextType.Bold) {
                // Single selection reports the first selected id, or 0 when nothing is selected or
                // the adapter is null.
                if (isSingleSelect) {
                    val ids = mAdapter?.mSelectRoomIdList
                    if (ids.isNullOrEmpty()) {
                        devRoomSelectCallback?.onCompleteSelected(0)
                    } else {
                        devRoomSelectCallback?.onCompleteSelected(mAdapter?.mSelectRoomIdList?.get(0))
                    }
                } else {
                    // Multiple selection skips the callback when the adapter or its list is null.
                    // An empty list is still delivered.
                    mAdapter?.mSelectRoomIdList?.let {
                        devRoomCheckCallback?.onCompleteSelected(it)
                    }
                }
                // Runs after either branch, so pressing done always closes the sheet.
                dismiss()
            })
        }
        binding.toolbar.setTitle(getString(R.string.room_select_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Must run before setView, because the adapter is constructed with isSingleSelect. A check
        // callback takes precedence over a select callback. With neither set, the default single
        // mode remains.
        if (devRoomCheckCallback != null) {
            isSingleSelect = false
        } else if (devRoomSelectCallback != null) {
            isSingleSelect = true
        }
        binding = FragmentDevChooseRoomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has lost its rooms and callbacks, so it is closed.
        if (savedInstanceState != null && roomlist == null) {
            dismissAllowingStateLoss()
            return
        }

        setupToolbar()
        setView()

        view.setBackgroundColor(Color.TRANSPARENT)

        // Opens fully expanded with a peek height of 0, so there is no partially visible collapsed
        // state to stop at.
        val behavior = (dialog as BottomSheetDialog).behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = 0
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Dragging the sheet down to collapsed or hidden closes the dialog.
                    // dismissAllowingStateLoss avoids the exception dismiss would throw if this
                    // arrives after state is saved.
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // 按主题 B1 颜色的明暗设置系统栏外观
        val window = dialog?.window
        window?.let { win ->
            win.decorView?.let { decorView ->
                ViewCompat.getWindowInsetsController(decorView)
                    ?.apply {
                        // A light background colour sets dark status-bar icons. A dark one sets
                        // light icons.
                        val lightColor = ThingTheme.isLightColor(ThingTheme.getB1())
                        L.d("DevChooseRoomFragment", "B1 isLight: $lightColor")
                        isAppearanceLightStatusBars = lightColor
                    }
            }
        }
        val bottomSheetDialog: BottomSheetDialog = dialog as BottomSheetDialog
        // If the sheet container is not found by this id, the background and navigation-bar margin
        // are skipped and the sheet is still shown.
        val sheet = bottomSheetDialog.findViewById<FrameLayout>(com.sytanix.R.id.design_bottom_sheet)
        sheet?.let {
            setupSheet(it)
        }
    }

    companion object {
        /**
         * Shows a bottom sheet dialog for single room selection.
         *
         * @param activity The parent activity.
         * @param mustChoose Whether user must choose a room.
         * @param default Default room ID to highlight (optional).
         * @param callback Callback for room selection completion.
         */
        fun show(
            activity: FragmentActivity,
            mustChoose: Boolean? = false,
            default: Long? = null,
            callback: RoomSelectCallback
        ) {
            // A null default passes null, so nothing is preselected. Otherwise the single id
            // becomes a one-element list.
            if (null == default) show(activity, activity.supportFragmentManager, mustChoose, null, callback, null)
            else show(activity, activity.supportFragmentManager, mustChoose, arrayListOf(default), callback, null)
        }

        /**
         * Shows a bottom sheet dialog for room multi-selection.
         *
         * @param activity The parent activity.
         * @param default List of default room IDs to highlight (optional).
         * @param callback Callback for room selection completion.
         */
        fun show(
            activity: FragmentActivity,
            default: List<Long>? = null,
            callback: RoomCheckCallback
        ) {
            // Multiple selection never forces a choice, so mustChoose is always false here.
            show(activity, activity.supportFragmentManager, false, default, null, callback)
        }

        /**
         * Displays a room selection dialog supporting both single and multiple selection modes.
         *
         * @param context Android context for UI operations like showing progress dialogs
         * @param fragmentmanagerManager fragment manager for dialog display
         * @param mustChoose Whether user must choose a room
         * @param default Default room IDs to pre-select (can be single or multiple)
         * @param delegate Single selection callback (used when selecting one room)
         * @param multiDelegate Multiple selection callback (used when selecting multiple rooms)
         */
        private fun show(
            context: Context?,
            fragmentmanagerManager: FragmentManager,
            mustChoose: Boolean? = false,
            default: List<Long>? = null,
            delegate: RoomSelectCallback?,
            multiDelegate: RoomCheckCallback?
        ) {
            // The home id is read once, when show is called, and reused for both the remote and
            // the local lookup.
            val homeId: Long =
                MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
                    AbsFamilyService::class.java.name
                ).currentHomeId
            // Not cancelable, so the user cannot leave it while the request is pending. Both
            // response branches dismiss it.
            var mDialog: Dialog? = ProgressUtils.showLoadingDialog(context)
            mDialog?.setCancelable(false)

            FamilyManagerCoreKit.getRoomTagUseCase()
                .getAllRoomLists(
                    homeId, object : IResponse<ArrayList<RoomGroupBean>> {
                        override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                            // The response may arrive off the main thread, and dialog and fragment
                            // operations need the UI thread.
                            UiThreadUtil.runOnUiThread {
                                mDialog?.dismiss()

                                // show() commits a fragment transaction, which fails once the
                                // manager is destroyed or has saved state. In that case the rooms
                                // are dropped and no callback is ever called.
                                if (!fragmentmanagerManager.isDestroyed && !fragmentmanagerManager.isStateSaved) {
                                    // Only the remote result passes through this device-count step
                                    // before display. The local fallback below is shown as
                                    // returned.
                                    RoomDeviceSizeFilterUtil.reCountRoomDevSize(result)

                                    // Properties are set before show() so they are already present
                                    // when onCreateView reads the callbacks.
                                    DevChooseRoomFragment().apply {
                                        roomlist = result
                                        this.mustChoose = mustChoose
                                        this.defaultRoomIds = default
                                        this.devRoomSelectCallback = delegate
                                        this.devRoomCheckCallback = multiDelegate
                                    }.show(fragmentmanagerManager, "DeviceFilterFragment")
                                }
                            }
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            UiThreadUtil.runOnUiThread {
                                mDialog?.dismiss()
                                // Falls back to rooms stored locally for the same home. The error
                                // tip appears only when no local list exists.
                                val result = FamilyManagerCoreKit.getRoomTagUseCase()
                                    .getAllRoomsListFromLocal(homeId)
                                if (null != result) {
                                    if (!fragmentmanagerManager.isDestroyed && !fragmentmanagerManager.isStateSaved) {
                                        DevChooseRoomFragment().apply {
                                            roomlist = result
                                            this.mustChoose = mustChoose
                                            this.defaultRoomIds = default
                                            this.devRoomSelectCallback = delegate
                                            this.devRoomCheckCallback = multiDelegate
                                        }.show(fragmentmanagerManager, "DeviceFilterFragment")
                                    }
                                } else {
                                    NetworkErrorHandler.showErrorTip(context, errorCode, errorMessage)
                                }

                            }
                        }
                    }
                )
        }
    }

}
