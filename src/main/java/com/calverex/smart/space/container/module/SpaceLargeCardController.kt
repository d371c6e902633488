/*
 * Drives a large home card for one space, made of five sections: an environment summary row, a
 * single camera-type item, a horizontal scene list, a horizontal list of standard devices, and an
 * add-device button for the empty state. onViewCreated must run first, because initView looks up
 * the views, reads the pixel sizes, builds the adapters and installs long-press detectors before
 * any binding. bindData then takes the first model of each kind from
 * SpaceLargeCardData.layoutUIModels, shows or hides the section for it and submits that section's
 * list. reset hides every section. Outside edit mode, long presses in every section lead to
 * onLongClick on the card root.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.ThingDeviceListManager
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.adapter.SpaceLayoutAdapter
import com.calverex.smart.space.container.common.BaselineSpan
import com.calverex.smart.space.container.common.HorizontalPaddingSpan
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.controller.NoneItemViewController
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardStandardSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnumListItemViewController
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.view.LoadMoreRecyclerView
import com.calverex.smart.theme.ThingTheme
import kotlin.properties.Delegates

/**
 * editMode is fixed for the life of the controller and decides whether the lists can scroll and
 * whether long-press handlers are installed. lifecycleOwner is handed to the item controllers and
 * adapters, and is also observed so this controller registers with the SDK event bus on create and
 * unregisters on destroy.
 */
class SpaceLargeCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner,
) : BaseViewController(6, R.layout.view_space_large_card, controller, editMode),
    DefaultLifecycleObserver {

    /**
     * View references are filled in initView. findViewById returns null for an id the layout
     * lacks, so every later use goes through a safe call.
     */
    private var clEnvLayout: ConstraintLayout? = null
    private var tvRoomName: TextView? = null
    private var ivMore: ImageView? = null
    private var tvEnv: TextView? = null

    /**
     * Holds at most one item: the camera-type model, submitted as a one-element list.
     */
    private var recyclerIpc: RecyclerView? = null

    private var clSceneLayout: ConstraintLayout? = null
    /**
     * recyclerScene is not found by id. It is the inner recycler of this load-more wrapper, and it
     * carries the scene adapter and decoration.
     */
    private var loadMoreSceneRecycler: LoadMoreRecyclerView? = null
    private var recyclerScene: RecyclerView? = null
    private var sceneViewMore: RelativeLayout? = null
    private var ivSceneLeftMask: ImageView? = null
    private var ivSceneRightMask: ImageView? = null

    private var clStandardLayout: ConstraintLayout? = null
    private var loadMoreStandardRecycler: LoadMoreRecyclerView? = null
    private var recyclerStandard: RecyclerView? = null
    private var standardViewMore: RelativeLayout? = null
    private var ivStandardLeftMask: ImageView? = null
    private var ivStandardRightMask: ImageView? = null

    /**
     * The empty-state container and its add-device button. bindData shows them only when an
     * empty-space model is present.
     */
    private var clEdit: ConstraintLayout? = null
    private var btnEdit: ConstraintLayout? = null

    /**
     * Resolved lazily on first use in initIpcRecycler. If it is null, the camera handler holds
     * only the NoneItemViewController fallback.
     */
    private val spaceCardService: AbsSpaceHomeCardService? by lazy {
        getService<AbsSpaceHomeCardService>()
    }
    /**
     * Read only by handleAddDeviceClick for the admin check. If it is null, the add-device click
     * does nothing.
     */
    private val relation: IRelationManager? by lazy {
        ThingDeviceListManager.getInstance().getServiceManager(
            IRelationManager::class.java,
        )
    }

    /**
     * Pixel sizes set in initView. Delegates.notNull throws IllegalStateException on any read
     * before initView, so binding env data before onViewCreated fails.
     */
    private var iconPaddingRight: Int by Delegates.notNull()
    private var iconFontSize: Int by Delegates.notNull()
    private var textFontSize: Int by Delegates.notNull()
    private var dp30: Int by Delegates.notNull()
    private var dp16: Int by Delegates.notNull()

    /**
     * Maps each item view type to the controller that renders it in the standard list. It is
     * filled once in initStandardRecycler, before the adapter that reads it is created.
     */
    private val _standardItemViewControllerHandler: ItemViewControllerHandler by lazy {
        ItemViewControllerHandler()
    }
    private var standardAdapter: SpaceLayoutAdapter? = null

    /**
     * Separate handler for the camera list, so its types do not mix with the standard list's
     * controllers.
     */
    private val _ipcItemViewControllerHandler: ItemViewControllerHandler by lazy {
        ItemViewControllerHandler()
    }
    private var ipcAdapter: SpaceLayoutAdapter? = null

    private var evnAdapter: SpaceLayoutAdapter? = null
    private var sceneAdapter: SceneAdapter? = null

    /**
     * Reads the theme dimensions first, because the binding code later depends on them. It then
     * wires the env, camera, scene, standard and empty sections in turn, and puts a long-press
     * detector on the card root.
     */
    private fun initView(view: View) {
        val theme = ThingTheme
        val b3Color = theme.b3
        // The right padding of the separator span placed between environment entries.
        iconPaddingRight = theme.getDimen(view.context, com.calverex.smart.base.R.dimen.thing_dp_8).toInt()
        iconFontSize = view.context.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_sp_14)
        textFontSize = view.context.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_sp_11)
        dp30 = theme.getDimen(view.context, com.calverex.smart.base.R.dimen.thing_dp_30).toInt()
        dp16 = theme.getDimen(view.context, com.calverex.smart.base.R.dimen.thing_dp_16).toInt()

        // 环境模块
        clEnvLayout = view.findViewById(R.id.cl_env_layout)
        tvRoomName = view.findViewById(R.id.tv_name)
        ivMore = view.findViewById(R.id.iv_more)
        tvEnv = view.findViewById(R.id.tv_env)

        recyclerIpc = view.findViewById(R.id.recycler_ipc)

        initIpcRecycler(recyclerIpc, view)

        // 场景模块
        clSceneLayout = view.findViewById(R.id.cl_scene_layout)
        loadMoreSceneRecycler = view.findViewById(R.id.load_more_scene_recycler)
        sceneViewMore = view.findViewById(R.id.scene_view_more)
        ivSceneLeftMask = view.findViewById(R.id.iv_scene_left_mask)
        ivSceneRightMask = view.findViewById(R.id.iv_scene_right_mask)
        // Both edge masks of the scene list are tinted with the theme's b3 color. The standard
        // list's masks get the same tint below.
        ivSceneLeftMask?.imageTintList = ColorStateList.valueOf(b3Color)
        ivSceneRightMask?.imageTintList = ColorStateList.valueOf(b3Color)
        // Hands the view-more view to the load-more wrapper, which uses it together with
        // isShowMore.
        loadMoreSceneRecycler?.alphaMoreView = sceneViewMore
        recyclerScene = loadMoreSceneRecycler?.recycler
        initSceneRecycler(recyclerScene, view)

        // 标准模块
        clStandardLayout = view.findViewById(R.id.cl_standard_layout)
        loadMoreStandardRecycler = view.findViewById(R.id.load_more_standard_recycler)
        standardViewMore = view.findViewById(R.id.standard_view_more)
        ivStandardLeftMask = view.findViewById(R.id.iv_standard_left_mask)
        ivStandardRightMask = view.findViewById(R.id.iv_standard_right_mask)
        ivStandardLeftMask?.imageTintList = ColorStateList.valueOf(b3Color)
        ivStandardRightMask?.imageTintList = ColorStateList.valueOf(b3Color)
        loadMoreStandardRecycler?.alphaMoreView = standardViewMore
        recyclerStandard = loadMoreStandardRecycler?.recycler
        initStandardRecycler(recyclerStandard, view)

        clEdit = view.findViewById(R.id.cl_edit)
        btnEdit = view.findViewById(R.id.btn_edit)

        // A long press anywhere on the card that reaches the root's touch listener calls
        // onLongClick with the root view.
        val gestureDetector = GestureDetector(view.context, object : SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                SpaceLogUtil.i("SpaceLargeCardController gestureDetector setOnLongClickListener")
                onLongClick(view)
            }
        })
        // Returning false lets the root's normal touch handling run after the detector has seen
        // the event, so other root touch handling still runs.
        view.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
    }

    /**
     * Registers NoneItemViewController first as the fallback type. It then adds whatever
     * controller the space card service returns for type 4354, keyed by that controller's own
     * itemViewType.
     */
    private fun initIpcRecycler(recyclerView: RecyclerView?, view: View) {
        with(_ipcItemViewControllerHandler) {
            NoneItemViewController().let {
                add(it.itemViewType, it)
            }
            spaceCardService?.getItemViewController(4354)?.let {
                add(it.itemViewType, it)
            }
        }

        recyclerView?.let { ipcRecycler ->
            recyclerView.setNestedScrollingEnabled(false)

            // With no item animator, list updates apply without change animations. The scene and
            // standard lists do the same.
            recyclerView.setItemAnimator(null)

            // The camera adapter gets an EnvBasicDiffCallback, while the standard adapter gets
            // null in that slot. Long presses on its items route to onLongClick on the card root.
            ipcRecycler.adapter = SpaceLayoutAdapter(
                EnvBasicDiffCallback(),
                _ipcItemViewControllerHandler,
                lifecycleOwner,
                { onLongClick(view) },
                editMode,
            ).also {
                ipcAdapter = it
            }
        }
    }

    /**
     * Sets up a horizontal list that cannot scroll in edit mode, adds an 8dp gap between scene
     * items and attaches a SceneAdapter that reports long presses to the card.
     */
    private fun initSceneRecycler(recyclerScene: RecyclerView?, view: View) {
        recyclerScene?.also {
            val linearLayoutManager: LinearLayoutManager =
                object : LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false) {
                    // Both directions return !editMode. Because editMode never changes, a
                    // controller built in edit mode has a list that never scrolls.
                    override fun canScrollVertically(): Boolean {
                        return !editMode
                    }

                    override fun canScrollHorizontally(): Boolean {
                        return !editMode
                    }
                }
            it.layoutManager = linearLayoutManager
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemView: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // spacing after every item but the last one
                    val lastPosition = (recyclerScene.adapter?.itemCount ?: 0) - 1
                    // The last position comes from the adapter's item count at layout time. With 4
                    // scenes, lastPosition is 3, so positions 0 to 2 get a thing_dp_8 right offset
                    // and position 3 gets none.
                    if (parent.getChildAdapterPosition(itemView) != lastPosition) {
                        outRect.right = recyclerScene.resources
                            .getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_dp_8)
                    }
                }
            })
            it.setItemAnimator(null)
            it.adapter = SceneAdapter({
                onLongClick(view)
            }, editMode).also {
                sceneAdapter = it
            }
        }
    }

    /**
     * Toggles the container, the wrapper, the inner list and both masks together, so no piece of
     * the scene section is left showing on its own.
     */
    private fun setSceneViewsGone(gone: Boolean) {
        clSceneLayout?.isGone = gone
        loadMoreSceneRecycler?.isGone = gone
        recyclerScene?.isGone = gone
        ivSceneLeftMask?.isGone = gone
        ivSceneRightMask?.isGone = gone
    }

    /**
     * Sets the view-more state from the scene count, gives the load-more action (which only logs
     * the count) and, outside edit mode, adds a long-press detector to the inner recycler.
     */
    private fun bindSceneData(
        sceneLayoutUIModel: SpaceLargeCardSceneSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: (View) -> Boolean,
    ) {
        loadMoreSceneRecycler?.run {
            // The threshold is the same as the display cap. With 10 scenes, all 10 are shown and
            // view-more appears. With 9 it does not appear, and it never appears in edit mode.
            isShowMore = sceneLayoutUIModel.scenes.size >= MAX_SIZE_TO_DISPLAY_ON_MOBILE && !isEditMode
            setLoadMoreAction {
                SpaceLogUtil.i("SpaceLargeCardController>>>loadMore scenes:${sceneLayoutUIModel.scenes.size}")
            }
            // The listener is installed in a posted runnable, so it attaches on a later pass of
            // the message queue and not during this bind. Each bind replaces the previous touch
            // listener on the recycler.
            post {
                val recyclerView = recycler
                if (!isEditMode) {
                    val gestureDetector = GestureDetector(recyclerView.context, object : SimpleOnGestureListener() {
                        override fun onLongPress(e: MotionEvent) {
                            super.onLongPress(e)
                            normalLongClickListener(recyclerView)
                        }
                    })
                    recyclerView.setOnTouchListener { _, event ->
                        gestureDetector.onTouchEvent(event)
                        // Returning false leaves the recycler's own touch handling intact, so
                        // horizontal scrolling still works next to the long-press detection.
                        false
                    }
                }
            }
        }
    }

    private fun notifySceneAdapterDataChanged(sceneLayoutUIModel: SpaceLargeCardSceneSpaceLayoutUIModel) {
        // Caps the list at MAX_SIZE_TO_DISPLAY_ON_MOBILE. With 14 scenes, items 0 to 9 are
        // submitted. With 3, all 3 are submitted. An empty list gives subList(0, 0). toMutableList
        // copies the subList view, so the adapter does not get a view backed by the model's list.
        val list =
            sceneLayoutUIModel.scenes.subList(0, sceneLayoutUIModel.scenes.size.coerceAtMost(MAX_SIZE_TO_DISPLAY_ON_MOBILE))
                .toMutableList()
        sceneAdapter?.submitList(list)
    }

    /**
     * Registers the fallback controller and the switch, enum-list and door-lock controllers in
     * SMALL style, each under its own itemViewType. It then builds the same horizontal,
     * edit-locked, 8dp-spaced list that the scenes use.
     */
    private fun initStandardRecycler(recyclerView: RecyclerView?, view: View) {
        with(_standardItemViewControllerHandler) {
            NoneItemViewController().let {
                add(it.itemViewType, it)
            }
            // 开关设备
            SpacePageBooleanSwitchItemViewController(lifecycleOwner, null, null, SpaceCardStyle.SMALL).let {
                add(it.itemViewType, it)
            }
            // 枚举设备
            SpacePageEnumListItemViewController(lifecycleOwner, null, null, SpaceCardStyle.SMALL).let {
                add(it.itemViewType, it)
            }
            // 门锁设备
            SpacePageDoorLockItemViewController(lifecycleOwner, null, null, SpaceCardStyle.SMALL).let {
                add(it.itemViewType, it)
            }
        }

        recyclerView?.also {
            val linearLayoutManager: LinearLayoutManager =
                object : LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return !editMode
                    }

                    override fun canScrollHorizontally(): Boolean {
                        return !editMode
                    }
                }
            it.layoutManager = linearLayoutManager
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemView: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // spacing after every item but the last one
                    val lastPosition = (recyclerView.adapter?.itemCount ?: 0) - 1
                    // Same rule as in the scene list: every item except the adapter's last
                    // position gets a thing_dp_8 right offset.
                    if (parent.getChildAdapterPosition(itemView) != lastPosition) {
                        outRect.right = recyclerView.resources
                            .getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_dp_8)
                    }
                }
            })
            it.setItemAnimator(null)
            // The first argument is null here, where the camera adapter gets EnvBasicDiffCallback.
            // Long presses on items still route to onLongClick on the card root.
            it.adapter = SpaceLayoutAdapter(
                null,
                _standardItemViewControllerHandler,
                lifecycleOwner,
                { onLongClick(view) },
                editMode,
            ).also {
                standardAdapter = it
            }
        }
    }

    private fun setStandardViewsGone(gone: Boolean) {
        clStandardLayout?.isGone = gone
        loadMoreStandardRecycler?.isGone = gone
        recyclerStandard?.isGone = gone
        ivStandardLeftMask?.isGone = gone
        ivStandardRightMask?.isGone = gone
    }

    /**
     * Mirrors bindSceneData, but counts showLayoutUIModels. With 12 models outside edit mode,
     * view-more is shown.
     */
    private fun bindStandardData(
        standardLayoutUIModel: SpaceLargeCardStandardSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: (View) -> Boolean,
    ) {
        loadMoreStandardRecycler?.run {
            isShowMore = standardLayoutUIModel.showLayoutUIModels.size >= MAX_SIZE_TO_DISPLAY_ON_MOBILE && !isEditMode
            setLoadMoreAction {
                SpaceLogUtil.i("SpaceLargeCardController>>>loadMore standard:${standardLayoutUIModel.showLayoutUIModels.size}")
            }
            post {
                val recyclerView = recycler
                if (!isEditMode) {
                    val gestureDetector = GestureDetector(recyclerView.context, object : SimpleOnGestureListener() {
                        override fun onLongPress(e: MotionEvent) {
                            super.onLongPress(e)
                            normalLongClickListener(recyclerView)
                        }
                    })
                    recyclerView.setOnTouchListener { _, event ->
                        gestureDetector.onTouchEvent(event)
                        false
                    }
                }
            }
        }
    }

    private fun notifyStandardAdapterDataChanged(standardLayoutUIModel: SpaceLargeCardStandardSpaceLayoutUIModel) {
        // Unlike the scenes, the standard models are not capped. All of showLayoutUIModels is
        // submitted, so 14 models give 14 items.
        standardAdapter?.submitList(standardLayoutUIModel.showLayoutUIModels)
    }

    private fun setIpcViewsGone(gone: Boolean) {
        recyclerIpc?.isGone = gone
    }

    /**
     * The single camera-type model is wrapped in a new one-element list for the adapter.
     */
    private fun notifyIpcAdapterDataChanged(ipcLayoutUIModel: ISpaceLayoutUIModel<*>) {
        ipcAdapter?.submitList(mutableListOf(ipcLayoutUIModel))
    }

    /**
     * Shows the room name and the env container, wires the container's long press, and builds one
     * spannable line in tvEnv: for each display model, an icon glyph followed by its text. ivMore
     * is visible only when showMore is exactly true, so null hides it.
     */
    private fun bindEnvData(
        envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: (View) -> Boolean,
    ) {
        val showModelSize = envLayoutUIModel.showLayoutUIModels.size
        tvRoomName?.run {
            isGone = false
            minWidth = dp30
            text = envLayoutUIModel.spaceName
        }

        clEnvLayout?.also {
            it.isGone = false
            it.setClickEvent(isEditMode, envLayoutUIModel, normalLongClickListener)
        }

        tvEnv?.run {
            // The text view is hidden when there are no display models. The spannable is still
            // built and set, and is empty in that case.
            isGone = showModelSize <= 0
            // Uses the icon font so icon glyphs render. If IconFontManager returns null, it falls
            // back to the default typeface.
            typeface = IconFontManager.getTypeface(context) ?: Typeface.DEFAULT
            // The maximum width is the width from SizeUtil minus five dp16 and one dp30. For
            // example, 1080 - 48*4 - 48 - 90 = 750 px when dp16 is 48 and dp30 is 90.
            maxWidth = SizeUtil.getWidth() - dp16 * 4 - dp16 - dp30

            val spannableStringBuilder = SpannableStringBuilder()
            // Models that are neither enum nor value display add no text, but still get a
            // separator unless they come last.
            envLayoutUIModel.showLayoutUIModels.forEachIndexed { index, item ->
                when (item) {
                    is SpaceLargeCardEnumDisplaySpaceLayoutUIModel -> {
                        appendEnumDisplayStr(context, spannableStringBuilder, item)
                    }
                    is SpaceLargeCardValueDisplaySpaceLayoutUIModel -> {
                        appendValueDisplayStr(context, spannableStringBuilder, item)
                    }
                }
                // Adds a single space carrying HorizontalPaddingSpan(0, iconPaddingRight) between
                // entries. For 3 models, separators follow index 0 and index 1 only.
                if (index != showModelSize - 1) {
                    spannableStringBuilder.append(" ", HorizontalPaddingSpan(0, iconPaddingRight), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // The whole text view is shifted down by the same offset that each text part's
            // BaselineSpan is built with.
            val offset = calculateVerticalOffset(iconFontSize, textFontSize)
            translationY = offset.toFloat()
            text = spannableStringBuilder
        }

        ivMore?.isVisible = envLayoutUIModel.showMore == true
    }

    private fun appendEnumDisplayStr(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: SpaceLargeCardEnumDisplaySpaceLayoutUIModel,
    ) {
        // The state is matched by comparing each subList entry's key with the string form of
        // abilityValue. A null abilityValue matches only an entry whose key is null. If nothing
        // matches, the fallbacks supply empty strings for both the icon and the text.
        val abilityValueStr = model.activity.abilityValue
        val subItem = model.activity.viewData?.subList?.firstOrNull { it.key == abilityValueStr?.toString() }
        // The icon glyph is set at iconFontSize through AbsoluteSizeSpan. The label that follows
        // carries a BaselineSpan built from the same vertical offset.
        spannableStringBuilder.append(
            IconFontManager.getIcon(context, subItem?.icon) ?: "",
            AbsoluteSizeSpan(iconFontSize),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannableStringBuilder.append(
            subItem?.text ?: "",
            BaselineSpan(calculateVerticalOffset(iconFontSize, textFontSize)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    /**
     * Integer math, truncating at each step. With a 42 px icon and 33 px text, (42-33)/2 = 4 and
     * 4/4 = 1, so the offset is 1 px. A difference of 7 px gives 3, then 0.
     */
    private fun calculateVerticalOffset(bigTextSizePx: Int, smallTextSizePx: Int): Int {
        return bigTextSizePx.minus(smallTextSizePx).div(2).div(4)
    }

    private fun appendValueDisplayStr(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: SpaceLargeCardValueDisplaySpaceLayoutUIModel,
    ) {
        // A null icon name becomes an empty string before the lookup, and a null glyph becomes an
        // empty string. The label comes from getDisplayAbilityValue.
        spannableStringBuilder.append(
            IconFontManager.getIcon(context, model.activity.viewData?.icon ?: "") ?: "",
            AbsoluteSizeSpan(iconFontSize),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannableStringBuilder.append(
            getDisplayAbilityValue(model),
            BaselineSpan(calculateVerticalOffset(iconFontSize, textFontSize)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    /**
     * Starts from abilityValue.toString(), which gives "null" for a null value. The text switches
     * to abilityUnitValue.toString() only when the spec is ValueDataTypeSpec and the raw value is
     * an Int. For example, Int 235 shows the unit value, while the String "235" stays "235".
     */
    private fun getDisplayAbilityValue(model: SpaceLargeCardValueDisplaySpaceLayoutUIModel): String {
        val abilityValue = model.activity.abilityValue
        var abilityValueStr = abilityValue.toString()
        val dataTypeSpec = model.activity.dataTypeSpec
        if (dataTypeSpec != null) {
            when (dataTypeSpec) {
                is DataTypeSpec.ValueDataTypeSpec -> {
                    if (abilityValue is Int) {
                        abilityValueStr = model.activity.abilityUnitValue.toString()
                    }
                }
            }
        }
        return abilityValueStr
    }

    /**
     * Only outside edit mode, a long press on this view calls the listener with the view itself.
     * In edit mode nothing is attached.
     */
    private fun View.setClickEvent(
        isEditMode: Boolean,
        envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel,
        normalLongClickListener: (View) -> Boolean,
    ) {
        if (!isEditMode) {
            val gestureDetector = GestureDetector(context, object : SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    normalLongClickListener(this@setClickEvent)
                }
            })
            // Returning true consumes every touch, so the view's own onTouchEvent, and with it
            // click handling, never runs. The root and list listeners return false instead.
            setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                true
            }
        }
    }

    /**
     * Takes no flag, because env is shown again only by bindEnvData. That method unhides the name
     * and container, and sets tvEnv and ivMore from the model.
     */
    private fun setEnvViewsGone() {
        clEnvLayout?.isGone = true
        tvRoomName?.isGone = true
        ivMore?.isGone = true
        tvEnv?.isGone = true
    }

    private fun notifyEnvAdapterDataChanged(envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
        evnAdapter?.submitList(envLayoutUIModel.showLayoutUIModels)
    }

    /**
     * Outside edit mode, a click starts the admin-checked add-device flow with this controller. A
     * long press calls the listener and returns true, so no click follows the long press. In edit
     * mode the button gets no listeners.
     */
    private fun bindAddDeviceData(
        isEditMode: Boolean,
        vm: SpaceLargeCardEmptySpaceLayoutUIModel,
        normalLongClickListener: ((View) -> Boolean)?,
    ) {
        if (!isEditMode) {
            btnEdit?.let {
                it.setOnClickListener { v -> handleAddDeviceClick(this, it, vm, v) }
                it.setOnLongClickListener { _ ->
                    normalLongClickListener?.invoke(it)
                    true
                }
            }
        }
    }

    private fun setEmptyViewsGone(gone: Boolean) {
        clEdit?.isGone = gone
        btnEdit?.isGone = gone
    }

    /**
     * initView must finish before the observer is added. If the lifecycle is already past CREATED,
     * addObserver dispatches onCreate at once, which registers with the event bus.
     */
    override fun onViewCreated(view: View) {
        SpaceLogUtil.i("SpaceLargeCardController>>>onViewCreated")
        initView(view)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Ignores any data that is not SpaceLargeCardData. For each kind, only the first matching
     * model is used and later ones are dropped. The camera model is found by itemViewType 4354
     * rather than by class.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        SpaceLogUtil.i("SpaceLargeCardController>>>bindData")
        if (data is SpaceLargeCardData) {
            with(data.layoutUIModels) {
                // env model
                filterIsInstance<SpaceLargeCardEnvBasicSpaceLayoutUIModel>().firstOrNull()?.let {
                    bindEnvData(it, editMode) {
                        onLongClick(view)
                    }
                    notifyEnvAdapterDataChanged(it)
                }

                // ipc model
                firstOrNull { it.itemViewType == 4354 }.let {
                    setIpcViewsGone(it == null)
                    if (it != null) {
                        notifyIpcAdapterDataChanged(it)
                    }
                }

                // scene model
                filterIsInstance<SpaceLargeCardSceneSpaceLayoutUIModel>().firstOrNull().let {
                    setSceneViewsGone(it == null)
                    if (it != null) {
                        bindSceneData(it, editMode) {
                            onLongClick(view)
                        }
                        notifySceneAdapterDataChanged(it)
                    }
                }

                // standard model
                filterIsInstance<SpaceLargeCardStandardSpaceLayoutUIModel>().firstOrNull().let {
                    setStandardViewsGone(it == null)
                    if (it != null) {
                        bindStandardData(it, editMode) {
                            onLongClick(view)
                        }
                        notifyStandardAdapterDataChanged(it)
                    }
                }

                // add device model
                filterIsInstance<SpaceLargeCardEmptySpaceLayoutUIModel>().firstOrNull().let {
                    setEmptyViewsGone(it == null)
                    if (it != null) {
                        bindAddDeviceData(editMode, it) {
                            onLongClick(view)
                        }
                    }
                }
            }
        }
    }

    /**
     * Payload updates only log, so a partial rebind leaves every view unchanged.
     */
    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any?>,
        cardValid: Boolean,
    ) {
        SpaceLogUtil.i("SpaceLargeCardController>>>bindDataWithPayload")
    }

    /**
     * Hides every section. bindData shows the env, ipc, scene, standard and empty sections again
     * only when a model for them is present.
     */
    override fun reset(view: View) {
        setEnvViewsGone()
        setIpcViewsGone(true)
        setSceneViewsGone(true)
        setStandardViewsGone(true)
        setEmptyViewsGone(true)
    }

    override fun canEnlarge(): Boolean = true

    override fun onItemViewVisible(visible: Boolean) {
        SpaceLogUtil.i("SpaceLargeCardController>>>onItemViewVisible visible:$visible")
    }

    /**
     * The whole card root is the view that receives theming, under the tag below.
     */
    override fun provideThemeView(view: View): View = view

    override fun provideThemeTag(): String = "space_large_card"

    /**
     * Pairs with onDestroy, so registration with the SDK event bus lasts from create to destroy of
     * the observed lifecycle.
     */
    override fun onCreate(owner: LifecycleOwner) {
        SpaceLogUtil.i("SpaceLargeCardController>>>lifecycleObserver>>>onCreate")
        ThingSdk.getEventBus().register(this)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        SpaceLogUtil.i("SpaceLargeCardController>>>lifecycleObserver>>>onDestroy")
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }

    companion object {
        /**
         * Used in this class as both the show-more threshold and the scene display cap.
         */
        const val MAX_SIZE_TO_DISPLAY_ON_MOBILE = 10
        const val MAX_SIZE_TO_DISPLAY_ON_PAD = 10
        const val SCENE_MAX_SIZE_TO_DISPLAY_ON_MOBILE = 3
        const val SCENE_MAX_SIZE_TO_DISPLAY_ON_PAD = 3
        const val TAG = "SpaceLargeCardController"
        /**
         * Evaluated once, when the companion object is first initialized, and cached. isPad()
         * returns that stored value.
         */
        private val isPad: Boolean = LargeScreen.isPad()
        fun isPad() = isPad

        /** The add-device button: runs once the admin check lets the user change the space. */
        fun handleAddDeviceClick(controller: SpaceLargeCardController, btnEdit: ConstraintLayout, vm: SpaceLargeCardEmptySpaceLayoutUIModel, v: View) {
            // If relation is null, the safe call skips the check and nothing happens. The callback
            // only logs the model's itemViewType.
            controller.relation?.adminWithRestrictionCheck(btnEdit.context) {
                SpaceLogUtil.i("SpaceLargeCardController>>>addDevice ${vm.itemViewType}")
            }
        }
    }
}
