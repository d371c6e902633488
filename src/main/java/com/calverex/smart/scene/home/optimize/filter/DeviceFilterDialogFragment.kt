/*
 * Shows a full-width device picker, pinned to the top of the screen, that sets or clears the
 * device filter on an activity-scoped scene list view model. The scene type in the arguments picks
 * the manual or the automation view model. That model is asked to load data seeded with the
 * preselected device IDs and to refresh room tags. Its comprehensiveDeviceFilterDatas flow is then
 * collected into a two-column grid in which room header rows span the full width. Choosing a
 * device or the reset action writes to that model and dismisses the dialog, while onStart and
 * onViewCreated style the window and handle top insets.
 */
package com.calverex.smart.scene.home.optimize.filter

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.scene.business.util.Api35E2EUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.automation.AutomationListViewModel
import com.calverex.smart.scene.home.databinding.FragmentDeviceFilterBinding
import com.calverex.smart.scene.home.manual.ManualListViewModel
import com.calverex.smart.scene.home.optimize.DeviceFilterAdapter
import com.calverex.smart.scene.home.optimize.DeviceFilterViewType
import com.calverex.smart.scene.home.optimize.OnDeviceClickListener
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

class DeviceFilterDialogFragment : DialogFragment() {

    /**
     * Activity-scoped, so filter state written here is shared with other fragments of the same
     * activity; only the one matching sceneType is ever used.
     */
    private val manualViewModel: ManualListViewModel by activityViewModels()
    private val autoViewModel: AutomationListViewModel by activityViewModels()

    /**
     * Raw scene type int read in onCreate; every lookup converts it back with
     * SceneType.getByValue.
     */
    private var sceneType: Int? = null

    private lateinit var binding: FragmentDeviceFilterBinding
    private lateinit var deviceFilterAdapter: DeviceFilterAdapter

    /**
     * Both view models are used as DeviceFilter; any other scene type, including null, yields
     * null, and every caller then does nothing.
     */
    private fun getViewModel(sceneType: SceneType?): DeviceFilter? {
        return when (sceneType) {
            SceneType.SCENE_TYPE_MANUAL -> manualViewModel
            SceneType.SCENE_TYPE_AUTOMATION -> autoViewModel
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.FilterDialog)
        // getInt returns 0 when the key is missing but arguments exist; the -1 fallback applies
        // only when there are no arguments at all.
        sceneType = arguments?.getInt(EXTRA_KEY_SCENE_TYPE) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Restores a transparent status bar on the activity, undoing the color set in onStart and
        // setupToolbar.
        ThingBarUtils.transparentStatusBar(requireActivity())
    }

    override fun onStart() {
        super.onStart()
        L.d("DeviceFilterDialogFragment", "OnStart")
        // Outside taps do not cancel the dialog by themselves; the touch_outside view below
        // dismisses it explicitly instead.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.also { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ThingTheme.b3
            window.decorView.apply {
                // Dark status bar icons are requested only when b3 is a light color, so the icons
                // stay readable against that background.
                systemUiVisibility = if (ThingTheme.isLightColor(ThingTheme.b3)) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setWindowAnimations(R.style.filterDialogT2BAnimation)
            dialog?.findViewById<View>(R.id.touch_outside)
                ?.setOnClickListener { dismissAllowingStateLoss() }
            dialog?.findViewById<View>(R.id.cl_root)?.apply {
                // The root container gets 75% of the screen height, for example 1800 px on a 2400
                // px screen; the rest of the window is the touch_outside area.
                layoutParams.height = UIUtil.getScreenHeight(requireActivity()).times(0.75).toInt()
            }
            // Gravity TOP with full width keeps the panel attached to the top edge, and the decor
            // padding is removed so it reaches the screen edges.
            window.attributes = window.attributes.apply {
                gravity = Gravity.TOP
                width = ViewGroup.LayoutParams.MATCH_PARENT
                window.decorView.setPadding(0, 0, 0, 0)
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val application = requireActivity().application
        // When edge-to-edge is forced, content would otherwise sit under the status bar, so the
        // top inset is measured and applied by hand.
        if (Api35E2EUtil.forceEdge2Edge(application)) {
            L.d(TAG, "forceEdge2Edge, so DeviceFilterDialogFragment fitsSystemWindows.")
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsetsCompat ->
                val t = windowInsetsCompat.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                ).top
                L.d(TAG, "device filter root OnApplyWindowInsetsListener, t: $t")
                binding.fakeStatusBar.apply {
                    // The fake status bar takes the inset height: with t = 96 it becomes a 96 px
                    // strip colored b3, and both views below get a 96 px top margin.
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, t)
                    setBackgroundColor(ThingTheme.b3)
                    visibility = View.VISIBLE
                }
                binding.touchOutside.apply {
                    // Views whose layout params carry no margins are left unchanged.
                    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return@apply
                    L.d(TAG, "touch_outside set marginTop with statusBarHeight: $t")
                    params.setMargins(0, t, 0, 0)
                }
                binding.clRoot.apply {
                    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return@apply
                    L.d(TAG, "cl_root set marginTop with statusBarHeight: $t")
                    params.setMargins(0, t, 0, 0)
                }
                // Returning CONSUMED stops these insets from being dispatched further down the
                // view tree.
                WindowInsetsCompat.CONSUMED
            }
        }

        setupToolbar()

        // RecyclerView
        binding.rvDevice.apply {
            // The click handler writes the chosen device and its adapter position to the view
            // model, then closes the dialog, so each opening makes at most one choice.
            deviceFilterAdapter = DeviceFilterAdapter(sceneType ?: -1, object : OnDeviceClickListener {
                override fun onClick(deviceId: String, position: Int) {
                    val viewModel = getViewModel(SceneType.getByValue(sceneType))
                    viewModel?.updateDeviceFilter(deviceId, position)
                    dismissAllowingStateLoss()
                }
            })
            adapter = this@DeviceFilterDialogFragment.deviceFilterAdapter
            // Two columns; the span lookup reads the view model's current data on each call rather
            // than the adapter's list.
            layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = createSpanCountResolver(spanCount)
            }
            val space = UIUtil.dp2px(requireContext(), 8f)
            // Spacing is 8 dp between cells, with no outer edge spacing.
            addItemDecoration(GridSpacingItemDecoration(2, space, includeEdge = false))
        }

        // Loading and the room tag refresh are requested before collection starts; collection runs
        // only while the fragment is at least STARTED.
        loadDeviceData()
        refreshRoomTagsData()
        initDeviceDataFlowCollect()
    }

    /**
     * Any fragment already under the same tag is removed first, so repeated calls do not stack
     * dialogs; an IllegalStateException from showing is logged instead of thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val existFragment: Fragment? = manager.findFragmentByTag(tag)
        if (existFragment != null) {
            manager.beginTransaction().run {
                remove(existFragment)
                commitAllowingStateLoss()
            }
        }
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            L.e(TAG, e.message, e)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId, { dismissAllowingStateLoss() }))
        // Reset clears the view model's device filter and closes the dialog.
        binding.toolbar.addRightAction(ToolbarBean(ToolbarActionType.Text, getString(R.string.home_adv_filter_reset), {
            val viewModel = getViewModel(SceneType.getByValue(sceneType))
            viewModel?.resetDeviceFilter()
            dismissAllowingStateLoss()
        }))
        binding.toolbar.setTitle(getString(R.string.scene_filter_for_device))
            .hideTitleBarLine()
        // Also sets the activity's system bar color to b3, with light-bar handling matching
        // onStart.
        CommonUtil.initSystemBarColor(activity, ThingTheme.b3, true, ThingTheme.isLightColor(ThingTheme.b3))
    }

    private fun createSpanCountResolver(spanCount: Int): SpanCountResolverM {
        return SpanCountResolverM(spanCount)
    }

    /**
     * Room header rows take every span and device rows take one. For [ROOM, dev, dev, ROOM, dev]
     * the sizes are 2, 1, 1, 2, 1. With no data, or with no headers, every row is full width.
     */
    inner class SpanCountResolverM(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val viewModel = getViewModel(SceneType.getByValue(sceneType))
            val datas = viewModel?.comprehensiveDeviceFilterDatas?.value ?: return spanCount
            // positions of room headers span the whole row
            val list = datas.filter {
                it.viewType == DeviceFilterViewType.ROOM_DATA
            }.map { datas.indexOf(it) }
            return if (list.isEmpty()) {
                spanCount
            } else if (list.contains(position)) {
                spanCount
            } else {
                1
            }
        }
    }

    private fun initDeviceDataFlowCollect() {
        lifecycleScope.launchWhenStarted {
            // With no matching view model, or a null flow, nothing is collected and the list stays
            // empty.
            val viewModel = getViewModel(SceneType.getByValue(sceneType)) ?: return@launchWhenStarted
            val deviceFilterDatas = viewModel.comprehensiveDeviceFilterDatas
            if (deviceFilterDatas != null) {
                deviceFilterDatas.collect {
                    L.d(TAG, "comprehensiveDeviceFilterDatas on collect: ${it?.size}")
                    // A null emission only hides the empty text and keeps the current list. An
                    // empty list clears the adapter and shows the empty text.
                    if (it == null) {
                        binding.tvEmpty.visibility = View.GONE
                    } else if (it.isEmpty()) {
                        deviceFilterAdapter.submitList(null)
                        binding.tvEmpty.visibility = View.VISIBLE
                    } else {
                        deviceFilterAdapter.submitList(it)
                        binding.tvEmpty.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun loadDeviceData() {
        // A missing list becomes empty, and the conversion to a set collapses duplicate IDs.
        val checkedDeviceIds = arguments?.getStringArrayList(EXTRA_KEY_SELECTED_DEVS) ?: ArrayList()
        L.d(TAG, "extra_selected_devs -> $checkedDeviceIds")
        val viewModel = getViewModel(SceneType.getByValue(sceneType))
        viewModel?.loadInitData(checkedDeviceIds.toSet())
    }

    private fun refreshRoomTagsData() {
        val sceneTYpe = sceneType
        // The current relation ID is what the view model refreshes room tags for.
        val relationId = RelationUtil.getRelationId()
        L.d(TAG, "refreshRoomTagsData -> sceneTYpe: $sceneTYpe, relationId: $relationId")
        val viewModel = getViewModel(SceneType.getByValue(sceneType))
        viewModel?.refreshRoomTags(relationId)
    }

    companion object {

        private const val TAG = "DeviceFilterDialogFragment"

        private const val EXTRA_KEY_SELECTED_DEVS = "extra_selected_devs"

        private const val EXTRA_KEY_SCENE_TYPE = "extra_scene_type"

        /**
         * @param checkedDeviceIds 已经选中的设备ID
         */
        fun newInstance(sceneType: SceneType, checkedDeviceIds: List<String>?): DeviceFilterDialogFragment {
            return DeviceFilterDialogFragment().apply {
                arguments = Bundle().apply {
                    // A null checkedDeviceIds stores null here, which loadDeviceData later reads
                    // as an empty list.
                    putStringArrayList(EXTRA_KEY_SELECTED_DEVS, checkedDeviceIds?.toMutableList() as? ArrayList)
                    // Only the scene type's int value is stored; onCreate reads it back and
                    // getByValue maps it back to a SceneType.
                    putInt(EXTRA_KEY_SCENE_TYPE, sceneType.type)
                }
            }
        }
    }
}
