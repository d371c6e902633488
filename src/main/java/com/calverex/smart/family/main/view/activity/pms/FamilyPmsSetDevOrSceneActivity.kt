/*
 * Lets the user pick which resources a family permission covers: devices, one-click scenes or
 * automations, as chosen by the view model's resourceType. initView has the view model parse the
 * intent, then builds the toolbar and the list. initData observes the view model's LiveData to
 * fill the list, the select-all state, the filter counts and whether saving is allowed. Row
 * toggles, select all, the filter dialog and done are all passed to the view model, and its
 * results come back through those observers. The loading, empty and error callbacks switch between
 * the list, a shared empty/error layout and the filter bar.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.FamilyPmsSelectResAdapter
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.select.OnSelectChangeListener
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.tip.TipTextDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityPmsSetDevOrSceneBinding
import com.calverex.smart.family.main.vm.FamilyPmsSetDeviceOrSceneViewModel
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback
import com.calverex.smart.home.adv.api.service.AbsSearchConditionUIService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import com.calverex.smart.utils.CommonUtil

/**
 * 设置资源（设备或者一键、自动化）权限
 *
 * @property binding family_activity_pms_set_dev_or_scene
 */
class FamilyPmsSetDevOrSceneActivity : BaseStateActivity() {

    private val viewModel: FamilyPmsSetDeviceOrSceneViewModel by viewModels()
    private lateinit var binding: FamilyActivityPmsSetDevOrSceneBinding
    /**
     * Stays null until the toolbar first has to hide its action buttons. It is then created once
     * and reused.
     */
    private var ivBack: ImageView? = null

    private lateinit var tvComplete: TextView
    private lateinit var tvSelect: TextView

    /**
     * Looked up from the service manager on first use and may be null. When it is null, tapping
     * the filter bar does nothing.
     */
    private val absSearchConditionUIService: AbsSearchConditionUIService? by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsSearchConditionUIService>(AbsSearchConditionUIService::class.java.name)
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    private val resourceAdapter = FamilyPmsSelectResAdapter()

    /**
     * The binding is inflated and set as content before super.onCreate. Keep this order, because
     * every other method here reads binding and none of them creates it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FamilyActivityPmsSetDevOrSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Must run first, because resourceType, homeId and the filter conditions used below all
        // come from the parsed intent.
        viewModel.parseIntent(intent)
        initToolbar()
        // 状态栏背景色跟随toolbar背景色
        val theme = ThingTheme
        toolBar.setBackgroundColor(theme.b1)
        CommonUtil.initSystemBarColor(
            this,
            theme.b1,
            true,
            theme.isLightColor(theme.b1)
        )
        hideTitleBarLine()
        // 0: device, 1: one-click scene, 2: automation
        val titleId = when (viewModel.resourceType) {
            0 -> R.string.family_perms_select_device
            1 -> R.string.family_perms_select_one_click
            2 -> R.string.family_perms_select_automation
            else -> null
        }
        // Any other resourceType gives a null id, so the title is left as it was.
        titleId?.let { setTitle(it) }

        tvComplete = (setDisplayRightRedSave { onCompleteBtnClick() })
        tvComplete.text = getString(R.string.done)
        // The home-as-cancel slot is reused as the select-all toggle. Its isSelected flag holds
        // the toggle state, and updateSelectTxt picks the label from it.
        tvSelect = (setDisplayHomeAsCancel { onSelectBtnClick() })
        tvSelect.isSelected = false
        tvSelect.setText(R.string.family_perms_select_all_resource)
        // Delegates are registered before the adapter is attached, so tip rows and selectable rows
        // can both be bound from the first list.
        resourceAdapter.initDelegates(generateUIDelegateList())
        val rcv = binding.rcv
        rcv.layoutManager = LinearLayoutManager(this)
        // A null item animator turns off RecyclerView change animations, so rows update without
        // flicker when selections change.
        rcv.itemAnimator = null
        rcv.adapter = resourceAdapter

        binding.layoutFilter.setOnClickListener { onFilterClick() }
    }

    override fun initData() {
        initStateObserver(viewModel)

        // Each new list makes the list and the toolbar action buttons visible again, undoing what
        // showEmptyLayout or showErrorLayout may have hidden.
        viewModel.cellData.observe(this) { list ->
            binding.rcv.visibility = View.VISIBLE
            updateToolbar(true)
            resourceAdapter.setItems(list)
        }

        // The view model's select-all value overrides the toggle, so the toggle follows selection
        // changes made row by row.
        viewModel.selectAllData.observe(this) { selectAll ->
            tvSelect.isSelected = selectAll
            updateSelectTxt()
        }

        // The result count is formatted into the filter bar's size label.
        viewModel.currFilterResCountData.observe(this) { count ->
            binding.tvSize.text =
                String.format(getString(R.string.home_adv_card_filter_result), count)
        }

        viewModel.saveBtnEnableData.observe(this) { enable ->
            updateSaveBtnEnable(enable)
        }

        viewModel.filterCountData.observe(this) { count ->
            updateFilterCount(count)
        }
    }

    /**
     * Hides the empty/error layout and shows the filter bar, leaving the list's visibility
     * unchanged.
     */
    override fun onLoading() {
        binding.layoutEmpty.root.visibility = View.GONE
        binding.layoutFilter.visibility = View.VISIBLE
    }

    override fun showEmptyLayout() {
        binding.rcv.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.VISIBLE
        binding.layoutFilter.visibility = View.GONE

        // With a filter active, the done/select buttons and the filter bar stay visible, so the
        // user can change the conditions. Without a filter, the back icon takes their place.
        if (viewModel.hasFilter()) {
            updateToolbar(true)
            binding.layoutFilter.visibility = View.VISIBLE
        } else {
            updateToolbar(false)
            binding.layoutFilter.visibility = View.GONE
        }

        val emptyBinding = binding.layoutEmpty
        emptyBinding.ivEmpty.setImageResource(R.drawable.thing_list_empty)
        emptyBinding.tvEmpty.visibility = View.VISIBLE
        // Picks the message by resource type and filter. For example, type 1 with a filter formats
        // the filter-empty string with the scene label, and type 1 without a filter shows the
        // no-manual text. Any other type keeps the existing text.
        val emptyDesc = when (viewModel.resourceType) {
            0 -> {
                if (viewModel.hasFilter()) {
                    String.format(
                        getString(R.string.family_perms_select_filter_result_empty),
                        getString(R.string.device_title)
                    )
                } else {
                    getString(R.string.thing_no_device_tip)
                }
            }

            1 -> {
                if (viewModel.hasFilter()) {
                    String.format(
                        getString(R.string.family_perms_select_filter_result_empty),
                        getString(R.string.thing_scene)
                    )
                } else {
                    getString(R.string.thing_no_manual)
                }
            }

            2 -> {
                if (viewModel.hasFilter()) {
                    String.format(
                        getString(R.string.family_perms_select_filter_result_empty),
                        getString(R.string.thing_automatic)
                    )
                } else {
                    getString(R.string.thing_no_smart)
                }
            }

            else -> null
        }
        emptyDesc?.let { emptyBinding.tvEmpty.text = it }

        // When a filter is active, the retry button becomes a reset button that clicks the filter
        // bar, which reopens the condition dialog.
        emptyBinding.tvRetry.visibility = if (viewModel.hasFilter()) View.VISIBLE else View.GONE
        if (viewModel.hasFilter()) {
            emptyBinding.tvRetry.setText(R.string.home_adv_card_filter_reset)
            emptyBinding.tvRetry.setOnClickListener { binding.layoutFilter.performClick() }
        }
    }

    /**
     * Shows the error image and text and hides the filter bar whether or not a filter is active.
     * Retry asks the view model to load again.
     */
    override fun showErrorLayout() {
        updateToolbar(false)
        binding.rcv.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.VISIBLE
        binding.layoutFilter.visibility = View.GONE

        val emptyBinding = binding.layoutEmpty
        emptyBinding.ivEmpty.setImageResource(R.drawable.family_load_error)
        emptyBinding.tvEmpty.visibility = View.VISIBLE
        emptyBinding.tvEmpty.setText(R.string.family_perms_load_failed)
        emptyBinding.tvRetry.visibility = View.VISIBLE
        emptyBinding.tvRetry.setText(R.string.home_adv_page_error_retry)
        emptyBinding.tvRetry.setOnClickListener { viewModel.retryLoad() }
    }

    /**
     * Builds the tip-row delegate first, then the selectable-row delegate. Every row the user
     * toggles is passed as its SelectTextBean to viewModel.updateSelectRes.
     */
    private fun generateUIDelegateList(): ArrayList<BaseUIDelegate<*, *>> {
        val list = ArrayList<BaseUIDelegate<*, *>>()
        list.add(TipTextDelegate(this))
        val selectTextDelegate = SelectTextDelegate(this)
        selectTextDelegate.listener = (object : OnSelectChangeListener {
            override fun onSelectChange(dataBean: SelectTextBean) {
                viewModel.updateSelectRes(dataBean)
            }
        })
        list.add(selectTextDelegate)
        return list
    }

    private fun onCompleteBtnClick() {
        // Passes this activity to the view model, which handles what happens after done is
        // pressed.
        viewModel.handleCompleteClick(this)
    }

    private fun onFilterClick() {
        // The dialog receives 3 when the resources are devices and 1 otherwise, together with the
        // home id and the view model's current conditions bean.
        val deviceType = if (viewModel.resourceTypeIsDevice()) {
            3
        } else {
            1
        }
        absSearchConditionUIService?.showSearchConditionDialog(
            this,
            viewModel.homeId,
            deviceType,
            viewModel.selectConditionsBean,
            object : SearchConditionCallback {
                // The select-all toggle is cleared and relabelled before the view model receives
                // the chosen conditions, which may be null.
                override fun onCompleteSelected(data: DeviceSearchConditionsBean?) {
                    tvSelect.isSelected = false
                    updateSelectTxt()
                    viewModel.handleCompleteSelectClick(data)
                }
            })
    }

    private fun onSelectBtnClick() {
        // The toggle is flipped and relabelled on screen before the new state goes to the view
        // model. The selectAllData observer may overwrite it later.
        tvSelect.isSelected = !tvSelect.isSelected
        updateSelectTxt()
        viewModel.toggleSelectAll(tvSelect.isSelected)
    }

    /**
     * 更新筛选角标
     */
    private fun updateFilterCount(count: Int) {
        // A positive count removes the filter icon and shows the number as a badge, so two
        // conditions show "2". Zero or less restores the icon and hides the badge.
        if (count > 0) {
            binding.tvFilter.setCompoundDrawables(null, null, null, null)
            binding.imvFilterCount.text = count.toString()
            binding.imvFilterCount.visibility = View.VISIBLE
        } else {
            val cacheDrawable = ContextCompat.getDrawable(
                this, R.drawable.icon_action_filter
            )
            // The bounds are fixed at 22 by 13. If the drawable cannot be loaded, no icon is set,
            // but the badge is still hidden.
            cacheDrawable?.setBounds(0, 0, 22, 13)
            if (cacheDrawable != null) {
                TextViewDrawableShader.setDrawable(
                    binding.tvFilter,
                    arrayOf<Drawable?>(null, null, cacheDrawable, null),
                    ColorStateList.valueOf(
                        ThingTheme.B1().n6
                    )
                )
            }
            binding.imvFilterCount.visibility = View.GONE
        }
    }

    /**
     * 更新保存按钮是否可用。
     */
    private fun updateSaveBtnEnable(enable: Boolean) {
        // Enabling also switches the text colour between ThingTheme.m1 (enabled) and m1_1
        // (disabled), so the button's look matches whether it can be tapped.
        tvComplete.isEnabled = enable
        if (enable) {
            tvComplete.setTextColor(ThingTheme.m1)
        } else {
            tvComplete.setTextColor(ThingTheme.m1_1)
        }
    }

    private fun updateSelectTxt() {
        val id =
            if (tvSelect.isSelected) R.string.family_perms_unselect_all_resource else R.string.family_perms_select_all_resource
        tvSelect.setText(id)
    }

    /**
     * 更新 Toolbar 上所有选项
     */
    private fun updateToolbar(showResActionBtn: Boolean) {
        // The done and select buttons are always shown or hidden together, and the back icon gets
        // the opposite visibility.
        tvComplete.visibility = if (showResActionBtn) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tvSelect.visibility = if (showResActionBtn) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The back icon is created only the first time it is needed, so repeated calls never add a
        // second icon.
        if (!showResActionBtn && ivBack == null) {
            ivBack =
                setDisplayLeftFirstIcon { onBackPressed() }
        }

        ivBack?.visibility = if (showResActionBtn) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

}
