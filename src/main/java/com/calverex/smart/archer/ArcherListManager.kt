/*
 * Builds and drives a RecyclerView of configurable cards ("cells"), each with a position, a type
 * (default, header or footer) and a group. The order comes either from a passed list or from a
 * JSON loader, and any custom cell with a matching name replaces the configured one. The manager
 * observes the activity lifecycle and forwards each lifecycle, result, permission and state
 * callback to every cell. On resume it asks each cell's show() rule on the IO dispatcher, then
 * adds or removes the cell in the adapter list under a mutex, keeping the configured order. The
 * adapter is attached only once the first batch of countable cells has answered, and single
 * insert, change or remove notifications are sent after that.
 */
package com.calverex.smart.archer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.adapter.ArcherAdapter
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.IArcherCellReloadView
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.archer.api.lifecycle.IActivityCallback
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.archer.bean.ArcherCellInfoBean
import com.calverex.smart.archer.bean.ArcherGroupInfoBean
import com.calverex.smart.archer.bean.ArcherSortBean
import com.calverex.smart.archer.utils.ArcherSortUtils
import com.calverex.smart.archer.wiget.LoadingDialog
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.stencil.base.activity.InternalActivity
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so Builder.build() is the only way to create an instance, and
 * building it already starts loading: the init block reads the config and registers observers. It
 * implements the container control, the activity callback and the network event, so cells and the
 * host activity can call back into it.
 */
class ArcherListManager private constructor(
    val jsonConfigList: MutableList<ArcherConfigGroupData>,
    val activity: Activity,
    val rv: RecyclerView,
    val jsonConfigName: String = "configList.json",
    val jsonConfigRoot: String = "deviceDetail",
    val json: String = "",
    val mLayoutManager: RecyclerView.LayoutManager?,
    val rebindView: IArcherCellReloadView?,
    val customCellList: List<CustomCell>,
    val customShowList: List<ICellShow>,
    val listener: ArcherUIListener?
) :
    DefaultLifecycleObserver, IArcherContainerControl, IActivityCallback,
    NetWorkStatusEvent {
    /**
     * Set in onCreate from the lifecycle owner. updateCell must not run before then, or this
     * lateinit access throws.
     */
    lateinit var lifecycleScope: LifecycleCoroutineScope
    /**
     * Becomes true the first time setAdapter() attaches mAdapter. Until then the RecyclerView has
     * no adapter at all.
     */
    private var isSetAdapter = false
    /**
     * The adapter list size at the last notification. updateItem compares the current size with it
     * to choose between an insert and a change notification.
     */
    private var mNotifiedCount = 0
    /**
     * Stays null unless a non-empty root is passed; a null root is then handed to the file loader
     * as an empty string.
     */
    private var mJsonConfigRoot: String? = null
    /**
     * The full configured order of cells. Its indexes are the sort keys for mAdapterList, so it
     * must keep the config order after merging.
     */
    internal var mArcherSorts: MutableList<ArcherSortBean> = mutableListOf()
    /**
     * The cells currently shown, always a subset of mArcherSorts and kept in its order. It is
     * changed only inside mutex blocks, apart from the clear in onDestroy.
     */
    internal val mAdapterList = mutableListOf<ArcherSortBean>()
    /**
     * The adapter wraps mAdapterList directly, so every change to that list has to be followed by
     * a matching notify call in updateItem.
     */
    private val mAdapter = ArcherAdapter(mAdapterList)
    /**
     * Reference count for the full-page loading dialog: the first showLoading opens it and the
     * call that brings the count back to zero closes it.
     */
    private var loadCount: AtomicInteger = AtomicInteger(0)
    /**
     * False until the end of the first onResume. Only later resumes skip show() checks while the
     * network is down.
     */
    private var isNotFirstResume = false
    private lateinit var mJsonConfigLoader: ArcherConfigJsonLoader
    private var mJsonConfigName = "configList.json"
    /**
     * Custom cells keyed by cell name. If two entries share a name, the later one wins.
     */
    private val mapCustomCell = hashMapOf<String, IArcherCell>()
    /**
     * Custom show rules keyed by name. When a name is present here, its rule is used instead of
     * the cell's own show().
     */
    private val mapCustomShow = hashMapOf<String, ICellShow>()
    private val archerConfigLoader = ArcherConfigLoader.getInstance()
    /**
     * Either the list passed in or the list read from JSON. ArcherSortUtils turns it into
     * mArcherSorts.
     */
    private var mJsonConfigList = mutableListOf<ArcherConfigGroupData>()
    private var mapCellInfoBean = hashMapOf<String, ArcherCellInfoBean>()
    private var mapGroupInfoBean = hashMapOf<String, ArcherGroupInfoBean>()
    private var mJson: String? = null
    internal val TAG = "ArcherListManager"
    /**
     * Countdown of default, non-AbsBaseArcherCell cells that must report once before the first
     * full notify. onCreate replaces it with a fresh counter.
     */
    private var archerLoadCount: AtomicInteger = AtomicInteger(0)
    lateinit var owner: LifecycleOwner

    /**
     * Serialises additions, removals and sorting of mAdapterList between coroutines started by
     * updateCell, so a position found under the lock still matches the list when it is notified.
     */
    internal val mutex = Mutex()
    /**
     * True until the first-load countdown reaches zero. Before that, updateItem only counts down
     * and sends no single-item notifications.
     */
    @Volatile
    private var isFirstLoad = AtomicBoolean(true)
    /**
     * Updated by the network event. A null event counts as unavailable.
     */
    private var isNetworkAvailable = true
    /**
     * May be null when no service is found. Every page-timing call below uses a safe call.
     */
    private val absPageCountService: AbsPageCountService? =
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsPageCountService::class.java.name)
    /**
     * Names of cells whose own show() returned true. The list is synchronized because it is added
     * to from the IO dispatcher.
     */
    internal val showCellList: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private var mRebindView: IArcherCellReloadView? = null

    /**
     * The order of these steps matters. The sort list must exist before custom cells are merged
     * into it, and the lifecycle observer is added last, so any onCreate it triggers sees a fully
     * built manager.
     */
    init {
        ThingSdk.getEventBus().register(this)
        this.mRebindView = rebindView
        if (rebindView != null) {
            mAdapter.setReloadView(rebindView)
        }
        // Fills mArcherSorts from the config. mergeConfigList and onCreate both depend on it.
        getArcherSortList()
        mergeConfigList()
        transferShowList2Map()
        initRecyclerView()
        (activity as ComponentActivity).lifecycle.addObserver(this)
        L.i("Archermanager", "archer 1111")
    }

    /**
     * Builds mArcherSorts. A non-empty jsonConfigList is used as given. Otherwise a loader reads
     * either the raw JSON string or the named file under the root key. The result is combined with
     * the global cell and group info maps.
     */
    private fun getArcherSortList() {
        if (jsonConfigList.isEmpty()) {
            // An empty name leaves mJsonConfigName at its "configList.json" default. The Builder
            // passes an empty name unless setJsonConfigName is called.
            if (jsonConfigName.isNotEmpty()) {
                mJsonConfigName = jsonConfigName
            }
            if (jsonConfigRoot.isNotEmpty()) {
                this.mJsonConfigRoot = jsonConfigRoot
            }
            // A raw JSON string takes precedence over the file name and root.
            if (json.isNotEmpty()) {
                mJson = json
                mJsonConfigLoader = ArcherConfigJsonLoader(json)
            } else {
                mJsonConfigLoader = ArcherConfigJsonLoader(mJsonConfigName, mJsonConfigRoot ?: "")
            }
            mJsonConfigList = mJsonConfigLoader.readJsonConfig()
        } else {
            mJsonConfigList = jsonConfigList
        }
        L.i("Archermanager", "archer get sort")
        mapCellInfoBean = archerConfigLoader.getArcherCellInfoMap()
        mapGroupInfoBean = archerConfigLoader.getArcherGroupInfoMap()
        // Resolves each configured entry against the group and cell info maps into ordered sort
        // beans.
        val allArcherSortBeans = ArcherSortUtils.getAllArcherSortBeans(
            mJsonConfigList,
            mapGroupInfoBean,
            mapCellInfoBean
        )
        mArcherSorts = allArcherSortBeans
    }

    /**
     * For the given group, checks every header or footer that is not yet shown and adds or removes
     * it depending on its show rule. These updates pass isDefault = false, so they never count
     * toward the first-load countdown.
     */
    private suspend fun headerOrFooterShow(groupInfoBean: IArcherGroup) {
        for (archerSortBean in mArcherSorts) {
            if (archerSortBean.group == groupInfoBean
                && (archerSortBean.cellType == CellType.HEADER.index
                        || archerSortBean.cellType == CellType.FOOTER.index)
            ) {
                // Headers or footers already in the adapter list are skipped. Once added, a header
                // is not re-evaluated here.
                val isContains = mAdapterList.contains(archerSortBean)
                val index = mArcherSorts.indexOf(archerSortBean)
                val iArcherCell = mArcherSorts[index].cell
                if (!isContains) {
                    // show() may block, so it runs on the IO dispatcher. Any exception is logged
                    // and treated as "hide".
                    val isShow = withContext(Dispatchers.IO) {
                        return@withContext try {
                            if (mapCustomShow.containsKey(archerSortBean.name)) {
                                mapCustomShow[archerSortBean.name]!!.show()
                            } else {
                                iArcherCell.show()
                            }
                        } catch (e: Exception) {
                            L.d(TAG, e.message, e)
                            false
                        }
                    }

                    if (isShow) {
                        // Checked again because another coroutine may have added the bean while
                        // show() was running.
                        if (!mAdapterList.contains(archerSortBean)) {
                            mutex.withLock {
                                mAdapterList.add(archerSortBean)
                                L.d("updateCell", archerSortBean.name)
                                if (mAdapterList.size > 1) {
                                    // Sorting by index in mArcherSorts restores the configured
                                    // order. For example, with config [A,B,C] and shown [A,C],
                                    // adding B gives [A,C,B], which sorts to [A,B,C], and B is
                                    // notified at position 1.
                                    mAdapterList.sortWith(compareBy { mArcherSorts.indexOf(it) })
                                }
                                updateItem(
                                    mAdapterList.indexOf(archerSortBean),
                                    true,
                                    archerSortBean.cell !is AbsBaseArcherCell,
                                    false
                                )

                            }
                        }
                    } else {
                        // The removal runs only when the bean is actually found in the adapter
                        // list.
                        mutex.withLock {
                            val position = mAdapterList.indexOf(archerSortBean)
                            if (position != -1) {
                                mAdapterList.removeAt(position)
                                updateItem(
                                    position,
                                    false,
                                    archerSortBean.cell !is AbsBaseArcherCell,
                                    false
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the given layout manager, or a vertical LinearLayoutManager when none is set.
     */
    private fun initRecyclerView() {
        rv.also { rv ->
            if (mLayoutManager == null) {
                rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
            } else {
                rv.layoutManager = mLayoutManager
            }
            // Turning off change animations lets notifyItemChanged rebind a cell in place, without
            // a cross-fade. Other animator types are left alone.
            val defaultItemAnimator = rv.itemAnimator
            when (defaultItemAnimator) {
                is SimpleItemAnimator -> {
                    defaultItemAnimator.supportsChangeAnimations = false
                    defaultItemAnimator.changeDuration = 0L
                }
            }
        }
    }

    /**
     * Replaces the cell of each sort bean whose name matches a custom cell. The order, type, group
     * and name are kept, so sorting and grouping stay unchanged.
     */
    private fun mergeConfigList() {
        for (element in customCellList) {
            mapCustomCell[element.name] = element.cell
        }
        val newList = mutableListOf<ArcherSortBean>()
        // With no custom cells, mArcherSorts is left untouched.
        if (mapCustomCell.isEmpty()) {
            return
        }
        mArcherSorts.forEach {
            if (mapCustomCell.containsKey(it.name)) {
                newList.add(
                    ArcherSortBean(
                        it.order,
                        mapCustomCell[it.name]!!,
                        it.cellType,
                        it.group,
                        it.name
                    )
                )
            } else {
                newList.add(it)
            }
        }
        // Refills the same list object in place instead of reassigning it.
        mArcherSorts.clear()
        mArcherSorts.addAll(newList)
    }

    /**
     * Forwards the result to every cell in configured order, whether or not the cell is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mArcherSorts.forEach {
            it.cell.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Captures the owner and its coroutine scope, sets up the first-load countdown and loading
     * indicator, then gives AbsBaseArcherCell instances container control before calling onCreate
     * on every cell.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.owner = owner
        lifecycleScope = this.owner.lifecycleScope
        // Only default cells that are not AbsBaseArcherCell are counted. These are exactly the
        // cells onResume calls updateCell for, and each such call counts down once.
        val maxLoadCount = mArcherSorts.count {
            it.cell !is AbsBaseArcherCell && it.cellType == CellType.DEFAULT.index
        }
        // With nothing to wait for, first-load mode is switched off right away, so later updates
        // notify item by item and attach the adapter on the first one.
        if (maxLoadCount == 0) {
            isFirstLoad.set(false)
        } else if (activity is InternalActivity) {
            if (isFirstLoad.get()) {
                activity.showLoading()
            }
        }
        // A new counter is made on each onCreate, so a fresh lifecycle starts its countdown from
        // the full count again.
        archerLoadCount = AtomicInteger(maxLoadCount)
        L.d(TAG, "adadper max load count " + archerLoadCount.get())
        mArcherSorts.forEach {
            if (it.cell is AbsBaseArcherCell) {
                (it.cell as AbsBaseArcherCell).setContainerControl(this)
            }
            it.cell.onCreate(activity)
        }
    }

    /**
     * Calls onDestroy on every cell, empties both lists and unregisters from the event bus that
     * the init block registered with.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mArcherSorts.forEach {
            it.cell.onDestroy()
        }
        mArcherSorts.clear()
        mAdapterList?.also {
            if (it != null) {
                L.d(TAG, "=========onDestroy====" + mAdapterList.size)
                mAdapterList.clear()
            }
        }
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * Records network availability for onResume. A null model counts as offline.
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        isNetworkAvailable = eventModel?.isAvailable() ?: false
        L.d(TAG, "network event")
    }

    /**
     * Passes the permission result on to every configured cell.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        mArcherSorts.forEach {
            it.cell.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Passes the restored state on to every configured cell.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        mArcherSorts.forEach {
            it.cell.onRestoreInstanceState(savedInstanceState)
        }
    }

    /**
     * Starts the request timing, then resumes every cell. On the first resume, and on later
     * resumes while online, it also re-evaluates each default, non-AbsBaseArcherCell cell through
     * updateCell.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        L.e(TAG, "=========onResume===")
        absPageCountService?.eventStart("device_detail_page", "request-duration")
        mArcherSorts.forEach {
            it.cell.onResume()
            // cell.onResume() has already run at this point; only the show() re-check is skipped
            // while offline after the first resume.
            if (!isNetworkAvailable && isNotFirstResume) {
                L.d(TAG, "network not Available so we don`t invoke show() ")
                return@forEach
            } else {
                if (!(it.cell is AbsBaseArcherCell)) {
                    if (it.cellType == CellType.DEFAULT.index) {
                        updateCell(it.cell)
                    }
                }
            }
        }
        // Flipped only once, at the end of the first resume.
        if (!isNotFirstResume) {
            isNotFirstResume = !isNotFirstResume
        }
    }

    /**
     * Lets every cell write its own state into the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mArcherSorts.forEach {
            it.cell.onSaveInstanceState(outState)
        }
    }

    /**
     * Forwards onStop to every configured cell.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mArcherSorts.forEach {
            it.cell.onStop()
        }
    }

    /**
     * Re-adds this observer. LifecycleRegistry ignores an observer that is already registered.
     */
    fun registerLifecycle() {
        (activity as ComponentActivity).lifecycle.addObserver(this)
    }

    /**
     * getAndAdd returns the old value, so only the call that moves the count from 0 to 1 opens the
     * dialog.
     */
    override fun showLoading() {
        if (loadCount.getAndAdd(1) == 0) {
            LoadingDialog.showLoadingViewFullPageWithDialog(activity)
        }
    }

    /**
     * Only the call that brings the count down to exactly zero hides the dialog.
     */
    override fun hideLoading() {
        if (loadCount.decrementAndGet() == 0) {
            LoadingDialog.hideLoading()
        }
    }

    /**
     * Re-evaluates whether a cell should be shown and updates the adapter list to match. It can be
     * called by cells through the container control and by onResume. Work runs in lifecycleScope,
     * so show() runs on IO and list changes resume on the main dispatcher.
     */
    override fun updateCell(cell: IArcherCell) {
        // Each sort bean holding this cell instance gets its own coroutine.
        mArcherSorts.forEach { archerSortBean ->
            if (archerSortBean.cell == cell) {
                L.d(TAG, "updateCell " + archerSortBean.name)
                val sortBeanIndex = mArcherSorts.indexOf(archerSortBean)
                val group = mArcherSorts[sortBeanIndex].group
                lifecycleScope.launch {
                    // A custom show rule takes precedence. Only the cell's own show() adds its
                    // name to showCellList. An exception counts as "hide".
                    val isShow = withContext(Dispatchers.IO) {
                        return@withContext try {
                            val isshowFlag = if (mapCustomShow.containsKey(archerSortBean.name)) {
                                mapCustomShow[archerSortBean.name]!!.show()
                            } else {
                                val cellShowFlag = archerSortBean.cell.show()
                                if (cellShowFlag) {
                                    showCellList.add(archerSortBean.name)
                                    println("cell show Name" + archerSortBean.name)
                                }
                                cellShowFlag
                            }
                            isshowFlag
                        } catch (e: Exception) {
                            L.d(TAG, e.message, e)
                            false
                        }
                    }
                    L.d(TAG, "Archercell show $isShow")

                    // Hide path. The cell is removed if present, and when it was the last
                    // non-header, non-footer cell of its group, that group's headers and footers
                    // are removed too.
                    if (!isShow) {
                        // Read outside the lock; the removal below uses this index.
                        val itemPosition = mAdapterList.indexOf(archerSortBean)
                        if (itemPosition != -1) {
                            mutex.withLock {
                                mAdapterList.removeAt(itemPosition)
                                L.d(TAG, "adapter remove $itemPosition")
                                updateItem(
                                    itemPosition,
                                    false,
                                    archerSortBean.cell !is AbsBaseArcherCell,
                                    true
                                )
                            }
                            // 列表为空，或同一group中仍有其他cell时，直接返回
                            if (mAdapterList.isEmpty() || mAdapterList.any {
                                    it.group == group
                                            && it.cellType != CellType.HEADER.index
                                            && it.cellType != CellType.FOOTER.index
                                }) {
                                return@launch // 跳出 launch 协程
                            }
                            // 遍历 mAdapterList，寻找满足条件的 ArcherSortBean 对象
                            val iterator2 = mAdapterList.iterator()
                            while (iterator2.hasNext()) {
                                val archerSortBeanCheck = iterator2.next()
                                // 删掉该group的头和尾的view
                                if (archerSortBeanCheck.group == group
                                    && (archerSortBeanCheck.cellType == CellType.HEADER.index
                                            || archerSortBeanCheck.cellType == CellType.FOOTER.index)
                                ) {
                                    // 使用锁同步更新 mAdapterList
                                    mutex.withLock {
                                        // Read before the removal, so notifyItemRemoved gets the
                                        // position the item actually held.
                                        val headOrFootPosition = mAdapterList.indexOf(archerSortBeanCheck)
                                        iterator2.remove() // 删除当前 ArcherSortBean 对象
                                        L.d(TAG, "adapter remove $headOrFootPosition")
                                        updateItem(
                                            headOrFootPosition,
                                            false,
                                            archerSortBean.cell !is AbsBaseArcherCell,
                                            false
                                        )
                                    }
                                }
                            }
                        } else {
                            // The cell was hidden and is not in the list. Position -1 is not
                            // notified after the first load, but with isDefault = true it still
                            // counts down during the first load, so a hidden cell does not stall
                            // the initial display.
                            mutex.withLock {
                                updateItem(
                                    itemPosition,
                                    false,
                                    archerSortBean.cell !is AbsBaseArcherCell,
                                    true
                                )
                            }
                        }
                    } else {
                        // Shown path. Headers and footers of the group are checked first, so they
                        // are in place before the cell's own insert is notified.
                        headerOrFooterShow(group)
                        mutex.withLock {
                            if (!mAdapterList.contains(archerSortBean)) {
                                L.d(TAG, "archer add cell " + archerSortBean.name)
                                mAdapterList.add(archerSortBean)
                                if (mAdapterList.size > 1) {
                                    // Keeps the configured order. The position used below is read
                                    // after sorting.
                                    mAdapterList.sortWith(compareBy { mArcherSorts.indexOf(it) })
                                }
                            }
                            L.d(TAG, "archer add 2 cell " + archerSortBean.name)
                            // This is still notified when the cell was already present, which
                            // leads to a change rather than an insert in updateItem.
                            val position = mAdapterList.indexOf(archerSortBean)
                            L.d(TAG, "notifyItemChaned $position")
                            updateItem(
                                position,
                                true,
                                archerSortBean.cell !is AbsBaseArcherCell,
                                true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns an adapter-list change into RecyclerView notifications. isInterface marks
     * non-AbsBaseArcherCell cells and isDefault marks calls from updateCell's own cell rather than
     * header or footer updates. During the first load only calls with both flags count down, and
     * the last one attaches the adapter and sends a single full refresh.
     */
    fun updateItem(position: Int, isAdd: Boolean, isInterface: Boolean, isDefault: Boolean) {
        L.d(TAG, "adapter $position $isAdd")
        if (isFirstLoad.get()) {
            L.d(TAG, "adadper isInterface $isInterface isDefault $isDefault  load count ${archerLoadCount.get()}")
            // Header and footer updates and AbsBaseArcherCell updates are not counted or notified
            // during the first load. notifyDataSetChanged picks them up later.
            if (isInterface) {
                if (isDefault) {
                    L.d(TAG, "adadper current load count " + archerLoadCount.get())
                    val decrementLoadCount = archerLoadCount.decrementAndGet()
                    // For example, with three countable cells, the first two calls take the count
                    // to 2 and 1 with no UI change, and the third reaches 0 and shows the whole
                    // list at once.
                    if (decrementLoadCount == 0) {
                        val currentpageloadTime = System.currentTimeMillis()
                        // Reads the start time stored under this key. costMills is only logged.
                        val installTime =
                            ThingSecurityPreferenceGlobalUtil.getLong("device_detail_start_mills")

                        var costMills = currentpageloadTime - installTime
                        absPageCountService?.eventEnd("device_detail_page", "request-duration")
                        L.d(TAG, "adapter notify")
                        setAdapter()
                        mAdapter.notifyDataSetChanged()
                        // Records the size just shown, so the next single update can tell an
                        // insert from a change.
                        mNotifiedCount = mAdapterList.size
                        listener?.loadArcherSuccess(mAdapterList)
                        // Ends first-load mode; from now on every update takes the single-item
                        // branch.
                        isFirstLoad.set(false)
                        if (activity is InternalActivity) {
                            activity.hideLoading()
                        }
                        var costMills1 =  System.currentTimeMillis() - installTime
                        L.e(TAG, "costMills:${costMills}costMills1: $costMills1")
                        absPageCountService?.eventEnd("device_detail_page", "PageLoadingTime")
                        absPageCountService?.processEnd("device_detail_page")
                    }
                }
            }
        } else {
            // After the first load, position -1 means the item is absent and nothing is notified.
            L.d(TAG, "adadper current load single count $position")
            if (position != -1) {
                if (isAdd) {
                    absPageCountService?.eventEnd("device_detail_page", "request-duration")
                    setAdapter()
                    // A list larger than the last notified size means this position is new. For
                    // example, notified 3 and now 4 gives an insert; notified 4 and still 4 gives
                    // a change.
                    if (mAdapterList.size > mNotifiedCount) {
                        mAdapter.notifyItemInserted(position)
                    } else {
                        mAdapter.notifyItemChanged(position)
                    }
                    mNotifiedCount = mAdapterList.size
                    absPageCountService?.eventEnd("device_detail_page", "PageLoadingTime")
                    absPageCountService?.processEnd("device_detail_page")
                } else {
                    absPageCountService?.eventEnd("device_detail_page", "request-duration")
                    setAdapter()
                    L.d(TAG, "adapter")
                    // Rebinds the items after the removed one, so their positions refresh. For
                    // example, removing position 2 from 5 items leaves 4, and items 2 to 3 are
                    // re-bound. When the last item was removed, there is nothing left to rebind.
                    mAdapter.notifyItemRemoved(position)
                    mNotifiedCount = mAdapterList.size
                    if (position != mAdapterList.size) {
                        mAdapter.notifyItemRangeChanged(position, mAdapterList.size - position)
                    }

                    absPageCountService?.eventEnd("device_detail_page", "PageLoadingTime")
                    absPageCountService?.processEnd("device_detail_page")
                }
            }
        }
    }

    /**
     * Attaches mAdapter only once, on the first notification, so the RecyclerView stays empty
     * until data is ready.
     */
    private fun setAdapter() {
        if (!isSetAdapter) {
            isSetAdapter = !isSetAdapter
            rv.adapter = mAdapter
        }
    }

    /**
     * Indexes custom show rules by getName(); a later rule with the same name replaces an earlier
     * one.
     */
    private fun transferShowList2Map() {
        if (customShowList.isEmpty()) {
            return
        }
        customShowList.forEach {
            mapCustomShow[it.getName()] = it
        }
    }

    /**
     * Detaches this observer, so later lifecycle events are no longer forwarded to the cells.
     */
    fun unregisterLifecycle() {
        (activity as ComponentActivity).lifecycle.removeObserver(this)
    }

    /**
     * Collects options for ArcherListManager. Each setter returns the same builder for chaining.
     */
    data class Builder(
        private var mShowLoading: (() -> Unit)? = null,
        private var mHideLoading: (() -> Unit)? = null,
        private var mJsonConfigList: MutableList<ArcherConfigGroupData> = mutableListOf(),
        private var mActivity: Activity? = null,
        private var mRv: RecyclerView? = null,
        private var layoutManager: RecyclerView.LayoutManager? = null,
        private var jsonConfigName: String = "",
        private var jsonConfigRoot: String = "",
        private var json: String = "",
        private var rebindView: IArcherCellReloadView? = null,
        private var mCustomCellList: List<CustomCell> = emptyList(),
        private var mCustomShowList: List<ICellShow> = emptyList(),
        private var mListener: ArcherUIListener? = null
    ) {

        /**
         * A non-empty JSON string is read directly and overrides the config file name and key.
         */
        fun setJsonString(json: String): Builder {
            this.json = json
            return this
        }

        fun setRebindView(rebindView: IArcherCellReloadView?): Builder {
            this.rebindView = rebindView
            return this
        }

        fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): Builder {
            this.layoutManager = layoutManager
            return this
        }


        /**
         * @param loading () -> Unit
         * @param hindloading () -> Unit
         * 同时传入展示和隐藏loading的方法
         */
        fun setShowLoadingAndHideLoading(
            loading: (() -> Unit)?,
            hindloading: (() -> Unit)?
        ): Builder {
            this.mShowLoading = loading
            this.mHideLoading = hindloading
            return this
        }

        /**
         * @param  jsonConfigList MutableList<ArcherConfigGroupData>
         * 传入家居详情的卡片顺序
         */
        fun setArcherSortList(jsonConfigList: MutableList<ArcherConfigGroupData>): Builder {
            this.mJsonConfigList = jsonConfigList
            return this
        }

        /**
         * @param  list List<CustomCell>
         * 传入自定义卡片
         */
        fun setCustomCell(list: List<CustomCell>): Builder {
            this.mCustomCellList = list
            return this
        }

        /**
         * @param  list List<ICellShow>
         * 传入自定义卡片的显示规则
         */
        fun setCustomShow(list: List<ICellShow>): Builder {
            this.mCustomShowList = list
            return this
        }

        /**
         * @param  jsonConfigRoot String
         * 传入卡片配置在配置文件中的对应的key
         */
        fun setJsonConfigKey(
            jsonConfigRoot: String
        ): Builder {
            this.jsonConfigRoot = jsonConfigRoot
            return this
        }

        /**
         * @param  jsonConfigName String
         * 传入卡片配置的配置文件名称
         */
        fun setJsonConfigName(
            jsonConfigName: String
        ): Builder {
            this.jsonConfigName = jsonConfigName
            return this
        }

        /**
         * @param  rv RecyclerView
         * 传入展示卡片的RecyclerView
         */
        fun setRecyclerView(
            rv: RecyclerView
        ): Builder {
            this.mRv = rv
            return this
        }

        /**
         * @param  activity Activity
         * 传入界面的Activity
         */
        fun setActivity(
            activity: Activity?
        ): Builder {
            this.mActivity = activity
            return this
        }


        fun setListener(mListener: ArcherUIListener): Builder {
            this.mListener = mListener
            return this
        }

        /**
         * Throws a NullPointerException if setActivity or setRecyclerView was not called. The
         * activity must also be a ComponentActivity, or the cast in the init block fails.
         */
        fun build(): ArcherListManager {
            return ArcherListManager(
                jsonConfigList = mJsonConfigList,
                activity = mActivity!!,
                rv = mRv!!,
                jsonConfigName = jsonConfigName,
                jsonConfigRoot = jsonConfigRoot,
                json = json,
                mLayoutManager = layoutManager,
                rebindView = rebindView,
                customCellList = mCustomCellList,
                customShowList = mCustomShowList,
                listener = mListener
            )

        }
    }
}
