/*
 * Shows the devices that can take a firmware upgrade, grouped under gateway names, and lets the
 * user upgrade one device, a hand-picked set or all of them. The activity is the view for
 * DevsListUpgradePresenter: onCreate asks it for the list, and it answers through displayDevList,
 * reloadDevList, showEmptyView, showFailureView and the dialog callbacks. sortAndDisplay flattens
 * the incoming beans into gateway-header rows and device rows for DevUpgradeListAdapter. A
 * selection mode swaps the bottom buttons for a toolbar with select-all and cancel, and
 * restoreView leaves that mode. Whether the batch bottom dialog was already opened from the launch
 * intent is kept in a StateFragment and the saved-state bundle, so recreation does not open it
 * again.
 */
package com.calverex.smart.ota.ui.kit.view.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.drawable.builder.DrawableBuilder
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.GwNameUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.calverex.smart.ota.ui.kit.presenter.DevsListUpgradePresenter
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.ota.ui.kit.util.StatUtil
import com.calverex.smart.ota.ui.kit.view.OTADialog
import com.calverex.smart.ota.ui.kit.view.StateFragment
import com.calverex.smart.ota.ui.kit.view.StickyItemDecoration
import com.calverex.smart.ota.ui.kit.widget.CustomLinearLayoutManager
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.Api35E2EUtil
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic

/**
 *
 * 设备升级一级界面
 *
 */
class DeviceOtaListActivity : BaseActivity(), UpgradeDevListContract.IDevListView {

    /**
     * Assigned only in showBatchOtaBottomDialog, so hideBatchOtaBottomDialog needs that call to
     * have run first; reading an unassigned lateinit throws.
     */
    private lateinit var bottomSheetDialog: OTADialog
    /**
     * Null until restoreData copies the StateFragment state; showDevBatchOtaInfo treats null as
     * false, and once it is true the launch-intent batch check is not repeated.
     */
    private var isShowBottomDialog: Boolean? = null
    /**
     * True between onResume and onPause; remindShowLatestVersion uses it to choose between showing
     * a dialog and handling the result at once.
     */
    private var mIsForeground = false
    /**
     * Flipped on each select-all tap and reset to false by restoreView.
     */
    private var isSelectAll: Boolean = false
    private lateinit var mRootContainer: LinearLayout
    private var mRlPendingTip: RelativeLayout? = null
    private var mVEmpty: View? = null
    private var mFailureView: View? = null
    private var mEmptyView: View? = null
    private var mStatusViewStub: ViewStub? = null
    private lateinit var mRecyclerView: RecyclerView
    private var mBottomButtonView: LinearLayout? = null
    private var mPartOtaButton: Button? = null
    private var mAllOtaButton: Button? = null
    private var mToolBarPart: RelativeLayout? = null
    private var mBottomButtonSelect: Button? = null
    private var mSelectAllButton: ImageView? = null
    private var mCancelButton: TextView? = null
    /**
     * Read from the "isShowBatchOta" extra on every onStart, handed to the OTADialog and cleared
     * after the first dialog is built, so only that first dialog receives true.
     */
    private var showBatchOtaBottomDialog: Boolean = false
    /**
     * Keeps the launch flag after showBatchOtaBottomDialog is cleared, because back handling in
     * the presenter still needs it.
     */
    private var isFromDetail = false

  /**
   * The "relationId" extra is required: the !! throws on first use, which is initData during
   * onCreate, if the launcher did not pass it.
   */
  private val mPresenter: DevsListUpgradePresenter by lazy {
        val relationId = intent.getStringExtra("relationId")
        DevsListUpgradePresenter(this, relationId!!, this)
    }

    /**
     * Each row's upgrade action is routed to dealUpgradeOperation.
     */
    private val mUpgradeListAdapter by lazy {
        DevUpgradeListAdapter(::dealUpgradeOperation)
    }

    /**
     * Adds thing_mg_16 of space under every row; the dimension is read on each call and truncated
     * to whole pixels by toInt.
     */
    private val mSpaceItemDecoration: RecyclerView.ItemDecoration =
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pDimen =
                    ThingTheme.getDimen(this@DeviceOtaListActivity, BaseR.dimen.thing_mg_16).toInt()
                outRect.bottom = pDimen
            }
        }

    /**
     * restoreData must run before onStart reads stateFragment, initView must assign mRootContainer
     * before adapterAndroid15 uses it, and initData comes last so the views exist when the
     * presenter answers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ota_activity_device_ota_list)
        initToolbar()
        keepScreenON()
        hideTitleBarLine()
        restoreData()
        initView()
        adapterAndroid15()

        initData()
        L.i(TAG, "onCreate StateFragment")
    }

    /**
     * Only when edge-to-edge is forced: the bottom inset becomes padding on the root container and
     * the top inset padding on main_content. Returning CONSUMED stops the insets from reaching
     * child views.
     */
    private fun adapterAndroid15() {
        if(!Api35E2EUtil.forceEdge2Edge(application)) return
        ViewCompat.setOnApplyWindowInsetsListener(mRootContainer) { view, compat ->
            // 7: 状态栏 | 导航栏 | 标题栏
            val insets = compat?.getInsets(7)
            view?.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets?.bottom ?: 0)
            findViewById<ViewGroup>(BaseR.id.main_content)?.let {
                it.setPadding(it.paddingLeft, insets?.top ?: 0, it.paddingRight, it.paddingBottom)
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initData() {
        mPresenter.getUpgradeDevList()
    }

    private fun initView() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_device_upgrade_title)
        mRecyclerView = findViewById(R.id.ota_device_list)
        mRootContainer = findViewById(R.id.ota_device_list_container)
        mStatusViewStub = findViewById(R.id.ota_view_stub)
        mRlPendingTip = findViewById(R.id.rl_pending_tip)
        mVEmpty = findViewById(com.calverex.smart.uispecs.R.id.v_empty)
        mBottomButtonView = findViewById(R.id.bottom_button)
        mBottomButtonSelect = findViewById(R.id.select_ota)
        mPartOtaButton = findViewById(R.id.part_ota)
        mAllOtaButton = findViewById(R.id.all_ota)

        mToolBarPart = findViewById(R.id.action_toolbar_layout)
        mSelectAllButton = findViewById(R.id.bt_all_select)
        mCancelButton = findViewById(R.id.bt_cancel)

        // Starts as the label followed by "(0)" and not clickable, matching the no-selection state
        // that the select callback keeps in sync.
        mBottomButtonSelect?.text = getString(R.string.ota_select_upgrade) + "(" + 0 + ")"
        mBottomButtonSelect?.isClickable = false
        mBottomButtonView?.visibility = View.GONE

        // 绑定Adapter
        mRecyclerView.addItemDecoration(mSpaceItemDecoration)
        mRecyclerView.addItemDecoration(StickyItemDecoration())
        mRecyclerView.layoutManager = CustomLinearLayoutManager(this)
        mRecyclerView.adapter = mUpgradeListAdapter
        // A tapped row passes its devId to the presenter, which decides what to open.
        mUpgradeListAdapter.setOnItemClick { devId ->
            mPresenter.handleDevItemClick(devId)
        }
        //列表中选择设备的样式回调
        mUpgradeListAdapter.setSelectClick { selectECount ->
            mBottomButtonSelect?.text =
                getString(R.string.ota_select_upgrade) + "(" + selectECount + ")"
            // With no selection the button is greyed and not clickable; selecting three devices,
            // for example, makes the text end in "(3)", uses the active background and enables
            // clicks.
            if (selectECount == 0) {
                mBottomButtonSelect?.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.ota_batch_unclick_btn_background
                )
                mBottomButtonSelect?.isClickable = false
            } else {
                mBottomButtonSelect?.background =
                    ContextCompat.getDrawable(this, R.drawable.ota_batch_btn_background)
                mBottomButtonSelect?.isClickable = true
            }

        }
        mPartOtaButton?.setOnClickListener {
            showPartSelectOtaView()
        }
        mAllOtaButton?.setOnClickListener {
            onBatchOtaClick()
        }
        mBottomButtonSelect?.setOnClickListener {
            handleSelectedOtaClick()
        }
        mSelectAllButton?.setOnClickListener {
            toggleSelectAll()
        }
        mCancelButton?.setOnClickListener {
            restoreViewOnClick()
        }

    }

    /**
     * Upgrading all asks the presenter for the count; the null id list passed on tells
     * batchUpgrade to take every device.
     */
    private fun onBatchOtaClick() {
        val devListSize: Int = mPresenter.getUpgradeDevListSize()
        if (devListSize == 0) {
            ThingToast.show(this, getString(R.string.ota_batch_upgrade_no_device_to_upgrade))
        } else {
            showBatchOtaConfirmDialog(devListSize, null)
        }
    }

    /**
     * Does nothing while the selection is empty; otherwise the selected ids and their count go to
     * the same confirm dialog.
     */
    private fun handleSelectedOtaClick() {

        if (mUpgradeListAdapter.selectCount != 0) {
            val devIdList = mUpgradeListAdapter.selectedItems
            L.i(TAG, "devIdList:$devIdList")
            showBatchOtaConfirmDialog(devIdList.size, devIdList)
        }
    }

    /**
     * setSelectAll returns the rebuilt display list, which is pushed back through
     * displayAllDevList so every row shows the new checked state.
     */
    private fun toggleSelectAll() {
        isSelectAll = !isSelectAll
        displayAllDevList(mUpgradeListAdapter.setSelectAll(isSelectAll))
    }

    private fun restoreViewOnClick() {
        restoreView()
    }

    private fun reloadOnRetryClick() {
        mPresenter.getUpgradeDevList()
    }

    /**
     * Keeps the screen on through the toolbar title view, so it has no effect if the toolbar or
     * that title is absent.
     */
    private fun keepScreenON() {
        mToolBar?.findViewById<TextView>(R.id.toolbar_title)?.setKeepScreenOn(true)
    }

    /**
     * A ViewStub inflates only once, so the inflated view is kept and returned on later calls.
     */
    private fun loadEmptyView(): View? {
        mEmptyView?.let { return it }
        return try {
            mStatusViewStub?.inflate()?.also { mEmptyView = it }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Builds a new retry layout whenever mFailureView is null but does not store it;
     * showFailureView does. The reload button gets an outlined drawable with a 1-pixel stroke and
     * rounded corners, and a click asks the presenter for the list again.
     */
    private fun loadFailureView(): View {
        if (mFailureView != null) return mFailureView!!

        val view = View.inflate(this, R.layout.ota_include_retry_layout, null)
        val button = view.findViewById<TextView>(R.id.ota_btn_reload)
        button.background = DrawableBuilder()
            .shape(0)
            .cornerRadius(button.resources.getDimensionPixelSize(ThemeR.dimen.thing_theme_dimen_c1_1))
            .strokeColor(
                ThingTheme.getColor(
                    this,
                    ThemeR.color.thing_theme_color_b1_n7
                )
            )
            .strokeWidth(1)
            .build()

        button.setOnClickListener {
            reloadOnRetryClick()
        }

        return view
    }

     /**
      * Assigned in restoreData during onCreate and read in showDevBatchOtaInfo during onStart.
      */
     private lateinit var stateFragment: StateFragment
    /**
     * Reuses the fragment found under the "state_fragment" tag or adds a new one.
     * commitNowAllowingStateLoss runs the add at once, so the fragment is attached before its
     * state is read below and is found by tag after recreation.
     */
    private fun restoreData() {

        val fragmentManager = supportFragmentManager
        var stateFragment = fragmentManager.findFragmentByTag("state_fragment") as? StateFragment
        if (stateFragment == null) {
            stateFragment = StateFragment.newInstance(false)
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.add(stateFragment, "state_fragment")
            transaction.commitNowAllowingStateLoss()
        }
        this.stateFragment = stateFragment
        isShowBottomDialog = stateFragment.state

    }

    /**
     * True from showFailureView until removeFailureView clears the field.
     */
    override fun hasFailureView(): Boolean {
        return mFailureView != null
    }

    /**
     * Does nothing unless the retry view is attached to the root; clearing the field makes the
     * next showFailureView build a fresh one.
     */
    override fun removeFailureView() {
        if (mFailureView == null || mRootContainer.indexOfChild(mFailureView) == -1) {
            L.w(TAG, "Failure view is null or never shown.")
            return
        }

        mRootContainer.removeView(mFailureView)
        mFailureView = null
        mRecyclerView.visibility = View.VISIBLE
    }

    /**
     * 按网关名称分组，组内排序后展示，无网关的设备排在最前。
     */
    private fun sortAndDisplay(upgradeDevUIBeanList: List<UpgradeDevUIBean>) {
        val groupMap = LinkedHashMap<String, MutableList<UpgradeDevUIBean>>()
        upgradeDevUIBeanList.forEach { bean ->
            val key = bean.gwName ?: "empty"
            if (!groupMap.containsKey(key)) {
                groupMap[key] = ArrayList()
            }
            groupMap[key]?.add(bean)
        }
        // LinkedHashMap keeps gateways in order of first appearance, and only groups with more
        // than one device are sorted by devName. For example, Lamp(G2), Plug(no gateway), Fan(G1),
        // Bulb(G2) become Plug, header G2, Bulb, Lamp, header G1, Fan.
        groupMap.forEach { (key, list) ->
            if (key != "empty" && list.size > 1) {
                list.sortBy { it.devName }
            }
        }
        val dataList = arrayListOf<DevUIItem>()
        groupMap["empty"]?.forEach {
            dataList.add(DevUIItem.UpgradeDevItem(it))
        }
        groupMap.forEach { (key, list) ->
            if (key != "empty") {
                dataList.add(DevUIItem.GwNameItem(GwNameUIBean(key)))
                list.forEach {
                    dataList.add(DevUIItem.UpgradeDevItem(it))
                }
            }

        }
        displayDeviceList(dataList)
    }

    /**
     * Header rows go only to the display list, while the pending tip and the adapter's full list
     * get just the device beans. The list updates are posted with runOnUiThread, so the presenter
     * may call from another thread.
     */
    private fun displayDeviceList(dataList: List<DevUIItem>) {
        val upDataList = filterUpgradeDevItems(dataList)
        showPendingTip(upDataList)
        this.runOnUiThread {
            mRecyclerView.visibility = View.VISIBLE
            mBottomButtonView?.visibility = View.VISIBLE
            mUpgradeListAdapter.setAllDevList(upDataList)
            mUpgradeListAdapter.setAllDevDisplayUIList(dataList)
            mUpgradeListAdapter.submitList(dataList)
        }
    }
    /**
     * Runs on every onStart. The first time the intent asks for the batch dialog, the presenter
     * checks the "devId" extra and the shown flag is stored in the StateFragment, so later starts
     * or recreation skip it; the flag is set even when devId is missing.
     */
    private fun showDevBatchOtaInfo() {
        showBatchOtaBottomDialog = intent.getBooleanExtra("isShowBatchOta", false)
        isFromDetail = showBatchOtaBottomDialog
        L.i(TAG,"initView isShowBottomDialog:$isShowBottomDialog")
        if(isShowBottomDialog==null) isShowBottomDialog=false
        if (showBatchOtaBottomDialog && !isShowBottomDialog!!) {
            val devId: String? = intent.getStringExtra("devId")
            devId?.let { mPresenter.batchOtaDevCheck(it) }
            isShowBottomDialog = true
            stateFragment.state = isShowBottomDialog
            L.i(TAG,"after show isShowBottomDialog:$isShowBottomDialog")
        }
    }

    /**
     * Enters selection mode: rows become selectable after a full rebind, and the select button
     * plus the selection toolbar replace the bottom buttons and the normal toolbar.
     */
    private fun showPartSelectOtaView() {
        mUpgradeListAdapter.setOptional(true)
        mUpgradeListAdapter.notifyDataSetChanged()
        mBottomButtonView?.visibility = View.GONE
        mBottomButtonSelect?.visibility = View.VISIBLE
        hideToolBarView()
        mToolBarPart?.visibility = View.VISIBLE
    }


    /**
     * The tip and the mVEmpty view are shown or hidden together, depending on whether any device
     * in the list is pending.
     */
    private fun showPendingTip(updateList: List<UpgradeDevUIBean>) {
        if (OtaDataWrapper.hasPending(updateList)) {
            mRlPendingTip?.visibility = View.VISIBLE
            mVEmpty?.visibility = View.VISIBLE
        } else {
            mRlPendingTip?.visibility = View.GONE
            mVEmpty?.visibility = View.GONE
        }
    }

    override fun displayDevList(list: List<UpgradeDevUIBean>) {
        sortAndDisplay(list)
    }

    override fun reloadDevList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>) {
        L.i(TAG, "reloadDevList, devId: ${status.devId}, otaStatus: ${status.status}")
        showPendingTip(updateList)
        sortAndDisplay(updateList)
    }

    /**
     * Like displayDeviceList but leaves visibility alone. notifyDataSetChanged after submitList
     * rebinds every row, including rows the diff would treat as unchanged, which selection-state
     * changes need.
     */
    override fun displayAllDevList(list: List<DevUIItem>) {
        val upDataList = filterUpgradeDevItems(list)
        showPendingTip(upDataList)
        this.runOnUiThread {
            mUpgradeListAdapter.setAllDevList(upDataList)
            mUpgradeListAdapter.setAllDevDisplayUIList(list)
            mUpgradeListAdapter.submitList(list) {
                L.i("DevUpgradeListAdapter", "List submitted with size: ${list.size}")
            }
            mUpgradeListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Leaves selection mode: clears every selection, resets isSelectAll and brings back the bottom
     * buttons and the normal toolbar. Both cancel and batch confirm call it.
     */
    private fun restoreView() {
        isSelectAll = false
        val displayList = mUpgradeListAdapter.setSelectAll(false)
        mUpgradeListAdapter.setOptional(false)
        L.i(TAG, "restoreView newList:$displayList")
        displayAllDevList(displayList)
        mBottomButtonView?.visibility = View.VISIBLE
        mBottomButtonSelect?.visibility = View.GONE
        mToolBarPart?.visibility = View.GONE
        showToolBarView()
    }
    /**
     * Drops the gateway header rows and keeps the device beans in order; an empty input gives an
     * empty list.
     */
    fun filterUpgradeDevItems(items: List<DevUIItem>): List<UpgradeDevUIBean> {
        return items.filterIsInstance<DevUIItem.UpgradeDevItem>()
            .mapTo(arrayListOf()) { it.data }
    }

    override fun onResume() {
        mIsForeground = true
        super.onResume()
    }

    override fun onPause() {
        mIsForeground = false
        super.onPause()
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun getPageName(): String {
        return "DeviceOtaListActivity"
    }

    /**
     * On success hides the list and bottom buttons so the inflated stub view is what remains
     * visible.
     */
    override fun showEmptyView() {
        val inflateView: View? = loadEmptyView()
        if (inflateView == null) {
            L.w(TAG, "load view stub empty view failed")
            return
        }

        mRecyclerView.visibility = View.GONE
        mBottomButtonView?.visibility = View.GONE
    }

    /**
     * Returns early if a retry view already exists. Otherwise the view is added to the root
     * container, centred, wrapped to its content and pushed down by thing_mg_60, while the list
     * and bottom buttons are hidden.
     */
    override fun showFailureView() {
        if (mFailureView != null) {
            L.w(TAG, "already has a failure view shown.")
            return
        }

        if (mFailureView == null) {
            mFailureView = loadFailureView()
        }

        val failureView = mFailureView
        if (failureView == null || mRootContainer.indexOfChild(failureView) != -1) {
            L.w(TAG, "load retry view failed")
        }

        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = resources.getDimensionPixelSize(BaseR.dimen.thing_mg_60)
        layoutParams.gravity = Gravity.CENTER
        mFailureView?.layoutParams = layoutParams

        mRootContainer.addView(mFailureView)

        mRecyclerView.visibility = View.GONE
        mBottomButtonView?.visibility = View.GONE
    }

    /**
     * Upgradable devices go to the presenter's batch check by devId; others show their
     * warningRemind as a toast, and nothing happens when that text is empty.
     */
    private fun dealUpgradeOperation(upgradedDeviceBean: UpgradeDevUIBean) {
        if (upgradedDeviceBean.canUpgrade) {
            mPresenter.batchOtaDevCheck(upgradedDeviceBean.devId)
        } else if (!TextUtils.isEmpty(upgradedDeviceBean.warningRemind))
            ThingToast.show(this, upgradedDeviceBean.warningRemind)
    }

    /**
     * showDevBatchOtaInfo runs before super.onStart, so the launch-intent check happens on every
     * start, including the first after onCreate.
     */
    override fun onStart() {
        showDevBatchOtaInfo()
        super.onStart()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        L.i(TAG,"onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Back handling goes entirely to the presenter, which decides from isFromDetail whether to
     * close the page through exitPage.
     */
    override fun onBackPressed() {
        mPresenter.handleBackPressed(isFromDetail)
    }

    /**
     * Builds a new dialog on each call. Picking devices in it opens the confirm dialog, the
     * current-upgrade action dismisses it and starts the presenter's current upgrade, and the
     * close action only dismisses it.
     */
    override fun showBatchOtaBottomDialog(dataList: MutableList<BatchOtaListUIBean>) {
        bottomSheetDialog = OTADialog(
            this,
            R.style.BottomSheetDialog,
            { count, devIdList -> showBatchOtaConfirmDialog(count, devIdList) },
            {
                bottomSheetDialog.dismiss()
                mPresenter.startUpgradeCurrent()
            },
            {
                bottomSheetDialog.dismiss()
            },
            showBatchOtaBottomDialog
        )
        if (showBatchOtaBottomDialog) {
            showBatchOtaBottomDialog = false
        }
        bottomSheetDialog.apply {
            initData(dataList)
            window?.setWindowAnimations(R.style.BottomSheetDialog);
            show()
        }
    }

    override fun hideBatchOtaBottomDialog() {
        bottomSheetDialog.dismiss()
    }

    @SuppressLint("StringFormatMatches")
    override fun showDisableBatchOtaTip(devName: String, count: Int) {
        val content = getString(
            R.string.ota_batch_upgrade_alert_unsupport_content,
            devName,
            count
        )
        OtaDialogUtils.showTipDialog(
            this,
            content,
            getString(R.string.ota_I_know),
        )
    }

    /**
     * The count fills both format placeholders. Confirm first leaves selection mode, then starts
     * the upgrade for devIdList, where null stands for every device in the list.
     */
    override fun showBatchOtaConfirmDialog(count: Int, devIdList: List<String>?) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.ota_batch_upgrade_alert_title),
            getString(R.string.ota_batch_upgrade_alert_content, count, count),
            getString(R.string.ota_batch_upgrade_alert_confirm),
            getString(BaseR.string.cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    restoreView()
                    mPresenter.batchUpgrade(devIdList)
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            },
        )

    }

    /**
     * The base activity is told not to pad for system bars; when edge-to-edge is forced,
     * adapterAndroid15 applies the insets itself.
     */
    override fun isSystemBarsPadding(): Boolean {
        return false
    }

    /**
     * In the foreground the user sees an already-latest dialog and the presenter handles the
     * device after confirm; in the background it handles the device at once, so no dialog waits on
     * a paused screen.
     */
    override fun remindShowLatestVersion(statusBean: DevOtaStatusUIBean) {
        if (mIsForeground) {
            OtaDialogUtils.showTipDialog(
                this,
                getString(R.string.thing_device_upgrade_list_already_latest),
                getString(BaseR.string.thing_confirm),
                onConfirmCallback = {
                    mPresenter.handleLatestVersionDev(statusBean)
                }
            )
        } else {
            mPresenter.handleLatestVersionDev(statusBean)
        }
    }

    override fun exitPage() {
        finishActivity()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are handed to the presenter, which owns the follow-up logic.
        mPresenter.handleActivityResult( requestCode, resultCode,data)
    }

    // 恢复底部弹窗的展示状态
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        L.i(TAG,"onRestoreInstanceState")
        // Only a present bundle overwrites the flag; otherwise the value from the StateFragment
        // stays.
        savedInstanceState?.also {
            isShowBottomDialog = it.getBoolean(IS_SHOW_BOTTOM_DIALOG)
            L.i(TAG,"onRestoreInstanceState isShowBottomDialog："+ isShowBottomDialog)
        }
    }

    // 保存底部弹窗的展示状态
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        L.i(TAG,"onSaveInstanceState")
        // Nothing is written while the flag is still null.
        isShowBottomDialog?.let {
            outState.putBoolean(IS_SHOW_BOTTOM_DIALOG, it)
            L.i(TAG,"onSaveInstanceState isShowBottomDialog："+ isShowBottomDialog)
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }


    companion object {
        const val TAG =
            "firmware_ota_DeviceOtaListActivity"
        const val IS_SHOW_BOTTOM_DIALOG = "IS_SHOW_BOTTOM_DIALOG"

        /**
         * Records a statistics event, copies the bundle's extras, which must include "relationId"
         * for the presenter, and starts the page. A non-activity context needs
         * FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        @JvmStatic
        fun gotoDeviceUpgradeListActivity(context: Context, bundle: Bundle?) {
            StatUtil.setStatEvent("thing_3it8wx7ufta65sqghi6mvp5epae59mvv", null) // 统计
            val intent = Intent(context, DeviceOtaListActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            if (context is Activity) {
                ActivityUtils.startActivity(context, intent, 0, false)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
