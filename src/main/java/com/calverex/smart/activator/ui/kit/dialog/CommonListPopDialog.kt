/*
 * Provides a base bottom dialog that shows values of type T as rows that a subclass builds.
 * buildUi turns the raw values into display rows plus a map from row id to value. A click on a row
 * whose id is in that map goes to onDataItemSelected, and any other click goes to
 * onExtraItemClick. onCreate sets up the binding, window, toolbar, adapter and refresh button, so
 * submitItems only works after onCreate has run.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.adapter.PopListAdapter
import com.calverex.smart.activator.ui.kit.bean.PopListBuildResult
import com.calverex.smart.activator.ui.kit.bean.PopListItem
import com.calverex.smart.activator.ui.kit.databinding.ActivatorPopListDialogBinding
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/**
 * description:通用列表弹窗
 */
abstract class CommonListPopDialog<T>(
    val activity: Activity,
) : Dialog(activity) {

    lateinit var binding: ActivatorPopListDialogBinding
        private set

    private lateinit var adapter: PopListAdapter
    /**
     * Replaced as a whole on each submitItems call. It stays empty until the first call, so any
     * click before then goes to onExtraItemClick.
     */
    private var idToData: Map<String, T> = emptyMap()

    /**
     * The last list given to submitItems, kept as passed.
     */
    var rawItems: List<T> = emptyList()
        private set

    /** 构建列表 */
    abstract fun buildUi(items: List<T>): PopListBuildResult<T>

    /** 标题 */
    open fun titleId(): Int =
        R.string.act_combine_discover_wifi_title

    /** 是否显示刷新 */
    open fun showRefresh(): Boolean = true

    /** 统一点击入口（只处理数据项） */
    open fun onDataItemSelected(data: T) {}

    /** 非数据项点击 */
    open fun onExtraItemClick(item: PopListItem) {}

    open fun onRefreshClicked() {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivatorPopListDialogBinding.inflate(activity.layoutInflater)
        setContentView(binding.root)

        // The window sits at the bottom, full width, with a fixed height of 435 dp.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                435.dp()
            )
            setBackgroundDrawableResource(R.drawable.popup_switch_activator_way_bg)
            setWindowAnimations(com.calverex.smart.uicommoncomponents.R.style.ThingCommonActionSheetAnimation)
        }

        // Creates the lateinit adapter that submitItems later uses. applyUiConfig reads the open
        // hooks, so subclass overrides of the title and refresh flag take effect here.
        initToolbar()
        initAdapter()
        initListener()
        applyUiConfig()
    }

    private fun applyUiConfig() {
        binding.tvRefresh.isVisible = showRefresh()
        binding.tvTitle.text = getString(titleId())
    }

    private fun initAdapter() {
        // The row id decides the route: a match passes the mapped value, and no match passes the
        // row itself.
        adapter = PopListAdapter {item ->
            idToData[item.id]?.let {
                onDataItemSelected(it)
            } ?: onExtraItemClick(item)
        }

        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(activity)
    }

    private fun initListener() {
        binding.tvRefresh.setOnClickListener {
            onRefreshClicked()
        }
    }

    private fun initToolbar() {
        binding.toolbar
            .addRightAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.resId,
                ) { dismiss() }
            )
            .hideTitleBarLine()

        binding.toolbar.setToolbarBackgroundColor(Color.TRANSPARENT)

        binding.toolbar.getLeftAction(0)?.contentDescription =
            getString(R.string.vo_close)
    }

    /**
     * Throws if called before onCreate, because binding and adapter are lateinit. It stores the
     * items, rebuilds the rows and the id map, then gives the rows to the adapter with scrollToTop
     * and a lambda that scrolls to the first row.
     */
    fun submitItems(items: List<T>, scrollToTop: Boolean = true) {
        rawItems = items
        val result = buildUi(items)
        idToData = result.idToData

        adapter.updateList(
            result.uiItems,
            scrollToTop
        ) {
            binding.rvList.scrollToPosition(0)
        }
    }

}
