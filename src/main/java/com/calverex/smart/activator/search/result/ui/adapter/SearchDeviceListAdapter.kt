/*
 * Backs a RecyclerView of discovered devices as they move from found to pairing to added;
 * mDataList mixes device rows with an optional success header and a normal header, and each row's
 * deviceItemType picks one of three view holders. Callers change the list through addData,
 * successItem, successItemDirect, startItemProgress and changeItemToState, which write state onto
 * the beans and issue the matching notify calls; onBindNormalStatus then renders deviceState as
 * message text, colour and state-view content. Header rows recompute their counts from mDataList
 * on every bind, so refreshTitle follows any change that moves those counts. A per-uniqueId Timer
 * advances a processing bean's progress until cancelAllTimer runs, and row actions go to the
 * OnDeviceItemListener.
 */
package com.calverex.smart.activator.search.result.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceBinding
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceNormalTitleBinding
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceSuccessTitleBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.view.ThingDeviceStateView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.getRoomList
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.ui.kit.ActivatorExtraFeatureManager
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.theme.R as ThemeR

import java.util.Timer
import java.util.TimerTask

/**
 * 适配器
 */
class SearchDeviceListAdapter(private val fragment: Fragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once at construction through requireContext, so the adapter must be built while the
     * fragment is attached, or requireContext throws IllegalStateException.
     */
    var mContext: Context = fragment.requireContext()
    /**
     * Holds header rows and device rows in display order; getItemViewType and every count below
     * read straight from it, so edits made from outside must be followed by a notify call.
     */
    var mDataList = mutableListOf<ThingDisplayActiveBean>()
    private var mDeviceItemListener: OnDeviceItemListener? = null
    /**
     * Read only when the normal header is bound; it drives the header's loading animation and
     * keeps the header visible while true.
     */
    private var isScannning = false
    /**
     * Changing this does not rebind anything by itself; the Add All button shows or hides the next
     * time the normal header is bound.
     */
    private var isShowAllActive = false
    /**
     * Set once the normal header row has been inserted by addData; nothing shown resets it.
     */
    private var isShowNormalTitle = false
    /**
     * Evaluated on first access, which is the first device-row bind, and cached for the adapter's
     * lifetime, so later changes to the config or feature flags are not seen.
     */
    private val isShowEditBtn: Boolean by lazy {
        isShowEdit()
    }

    private fun isShowEdit(): Boolean {
        // The pack config value wins when present and falls back to the module's boolean resource;
        // it must be true and at least one of the two extra-feature flags must be on.
        return PackConfig.getBoolean(
            "is_pair_device_edit_enable",
            mContext.resources.getBoolean(R.bool.is_pair_device_edit_enable)
        ) && (ActivatorExtraFeatureManager.enableDeviceNameEdit || ActivatorExtraFeatureManager.supportSubRelationEdit)
    }

    /**
     * Keyed by uniqueId, at most one Timer per device; a timer that cancels itself on completion
     * stays in the map until the row leaves the processing state or cancelAllTimer clears it.
     */
    private val mTimerMap = mutableMapOf<String, Timer>()

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun isShowAllActiveBtn(isShown: Boolean) {
        isShowAllActive = isShown
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the bean's own itemType, so header beans and device beans share the
        // list and onCreateViewHolder chooses the layout from this value.
        return mDataList[position].deviceItemType.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData: ThingDisplayActiveBean = mDataList[position]
        val type = getItemViewType(position)
        // The casts rely on onCreateViewHolder having built the holder for the same itemType; a
        // type that matches none of the three branches is left unbound.
        if (type == ThingDisplayActiveBean.DeviceItemType.NORMAL_ITEM_TYPE.itemType) {
            onBindNormalStatus(holder as DeviceItemViewHolder, itemData)
        } else if (type == ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE.itemType) {
            onBindSuccessTitleView(holder as SuccessTitleItemViewHolder)
        } else if (type == ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE.itemType) {
            onBindNormalTitleView(holder as NormalTitleItemViewHolder)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Anything other than the two header types, including NORMAL_ITEM_TYPE, gets the device
        // row layout.
        when (viewType) {
            ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE.itemType -> {
                val binding = ActivatorItemDeviceNormalTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                return NormalTitleItemViewHolder(binding)
            }
            ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE.itemType -> {
                val binding = ActivatorItemDeviceSuccessTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                return SuccessTitleItemViewHolder(binding)
            }
            else -> {
                val binding = ActivatorItemDeviceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                return DeviceItemViewHolder(binding)
            }
        }

    }

    /**
     * Recycled holders keep old views, so every branch below sets both the visible and the hidden
     * case to clear whatever the previous bean left behind.
     */
    private fun onBindNormalStatus(holder: DeviceItemViewHolder, itemData: ThingDisplayActiveBean) {
        // 设置icon
        if (TextUtils.isEmpty(itemData.deviceIcon)) {
            // An empty or null icon URL falls back to the bundled drawable; otherwise Glide loads
            // the URL asynchronously into the same ImageView.
            holder.ivIcon.setImageResource(R.drawable.activator_bluetooth_device_icon)
        } else {
            Glide.with(mContext).load(itemData.deviceIcon).into(holder.ivIcon)
        }
        // 设置名称
        if (TextUtils.isEmpty(itemData.deviceName)) {
            holder.tvDeviceName.text = getString(R.string.config_new_device)
        } else {
            holder.tvDeviceName.text = itemData.deviceName
        }
        //设备配网成功后，设置房间
        if (!TextUtils.isEmpty(itemData.deviceRoomName)) {
            holder.tvRoomName.text = itemData.deviceRoomName
            holder.tvRoomName.visibility = View.VISIBLE
        } else {
            holder.tvRoomName.visibility = View.GONE
        }
        // Binding the fragment's view lifecycle owner, not the fragment itself, ties the state
        // view to the view's lifecycle, which ends before the fragment's.
        holder.deviceStateView.bindLifecycleOwner(fragment.viewLifecycleOwner)
        holder.deviceStateView.setIsShowSuccessEditBtn(isShowEditBtn)
        //操作加载动画
        val currentState = holder.deviceStateView.currentDeviceStatue()
        if (currentState != itemData.deviceState) {
            logi(
                "currentState = ${holder.deviceStateView.currentDeviceStatue()} , " +
                        "newState = ${itemData.deviceState}，uniqueId = ${itemData.uniqueId}"
            )
            holder.deviceStateView.updateDeviceState(itemData)
            // The progress timer is started only when the state view has just entered the
            // processing state, and there is at most one per uniqueId. It adds 1000 / timeOut to
            // process every second; with timeOut = 120 that is about 8.33 per tick. It keeps
            // running after the row is recycled, because it captures itemData and not the holder,
            // until it completes or cancelAllTimer runs.
            if (holder.deviceStateView.currentDeviceStatue() == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE
                && !mTimerMap.containsKey(itemData.uniqueId)
            ) {
                val timer = Timer()
                val timerTask = object : TimerTask() {
                    override fun run() {
                        // Float division by an Int; if timeOut were 0 the increment is Infinity,
                        // so process passes 1000 on the first tick and the timer cancels at once.
                        itemData.process += (1000f / itemData.timeOut)
                        if (itemData.process >= 1000f) {
                            logi(
                                "cancel self : ${itemData.deviceName} : ${itemData.uniqueId}"
                            )
                            timer.cancel()
                        }
                    }
                }
                // Zero initial delay, so the first increment lands at scheduling time and the
                // timer reaches 1000 after roughly timeOut ticks; the run happens on the Timer's
                // own thread, not the main thread.
                timer.scheduleAtFixedRate(timerTask, 0L, 1000L)
                mTimerMap[itemData.uniqueId] = timer
            } else if (holder.deviceStateView.currentDeviceStatue() != ThingDeviceStateEnum.DEVICE_PROCESSING_STATE) {
                // Reached whenever the state view has moved to any non-processing state, including
                // complete or fail, so a stale or self-cancelled timer for this uniqueId is
                // dropped and a later return to processing can start a fresh one.
                val timer = mTimerMap[itemData.uniqueId]
                timer?.cancel()
                mTimerMap.remove(itemData.uniqueId)
            }
        }
        // The success overlay follows the bean's state, not the state view's, so it shows only for
        // DEVICE_COMPLETE_STATE.
        if (itemData.deviceState == ThingDeviceStateEnum.DEVICE_COMPLETE_STATE) {
            holder.successView.visibility = View.VISIBLE
        } else {
            holder.successView.visibility = View.GONE
        }
        if (itemData.successDeviceMoreInfoBean != null) {
            // The entrance only appears when the guide text is non-null and non-empty; otherwise
            // both else branches hide it so a recycled row does not keep an old entrance.
            val assistGuideText =
                itemData.successDeviceMoreInfoBean?.assistGuide?.guideEntranceText?.takeIf { it.isNotEmpty() }

            if (assistGuideText != null) {
                holder.tvProductUse.visibility = View.VISIBLE
                // The click listener is attached only in the branch where
                // successDeviceMoreInfoBean was non-null at bind time, which is what the !! in
                // onProductMoreClick relies on.
                holder.tvProductUse.setOnClickListener {
                    onProductMoreClick(this, itemData, it)
                }
                holder.tvProductUse.text = itemData.successDeviceMoreInfoBean?.assistGuide?.guideEntranceText
            } else {
                holder.tvProductUse.visibility = View.GONE
            }
        } else {
            holder.tvProductUse.visibility = View.GONE
        }

        // Picks message text per state; only DEVICE_RETRY_STATE and DEVICE_FAIL_STATE use colour
        // m2, every other state, the else branch included, uses b3_n3.
        when (itemData.deviceState) {
            ThingDeviceStateEnum.DEVICE_ADD_STATE -> {
                holder.tvMessage.text =
                    getString(R.string.thing_activator_pairing_device_will_add)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_b3_n3
                    )
                )
            }
            ThingDeviceStateEnum.DEVICE_PROCESS_STATE -> {
                holder.tvMessage.text = getString(R.string.thing_activator_pairing_device_pending)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_b3_n3
                    )
                )
            }
            ThingDeviceStateEnum.DEVICE_PROCESSING_STATE -> {
                // A device advertising BLE_WIRED gets the wired adding text unless it is pairing
                // over BLE plus Wi-Fi instead, in which case it gets the generic adding text.
                if (itemData.scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIRED) && !itemData.isBleWiredDeviceUseBleWifi) {
                    holder.tvMessage.text =
                        getString(R.string.activator_ble_wired_device_adding)
                } else {
                    holder.tvMessage.text =
                        getString(R.string.thing_activator_pairing_device_adding)
                }

                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_b3_n3
                    )
                )
            }
            ThingDeviceStateEnum.DEVICE_COMPLETE_STATE -> {
                holder.tvMessage.text = getString(R.string.thing_activator_pairing_device_added)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_b3_n3
                    )
                )
            }
            ThingDeviceStateEnum.DEVICE_RETRY_STATE -> {
                // Shown as-is, so an empty errorMsg leaves the message blank, unlike the fail
                // state below, which substitutes the timeout text.
                holder.tvMessage.text = itemData.errorMsg
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_m2
                    )
                )
            }
            ThingDeviceStateEnum.DEVICE_FAIL_STATE -> {
                holder.tvMessage.text =
                    if (TextUtils.isEmpty(itemData.errorMsg)) {
                        getString(R.string.thing_activator_add_device_timeout)
                    } else {
                        itemData.errorMsg
                    }
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_m2
                    )
                )
            }
            ThingDeviceStateEnum.WARNING_STATE -> {
                holder.tvMessage.text = getString(R.string.reset_device_close_phone)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_b3_n3
                    )
                )
            }
            ThingDeviceStateEnum.DEVICE_LOADING_STATE -> {
                // While loading, devices that need Wi-Fi show the Wi-Fi query hint; the rest show
                // the same adding text as processing.
                holder.tvMessage.text = if (itemData.isNeedWifiDevice) {
                    getString(R.string.activator_query_wifi_tip)
                } else {
                    getString(R.string.thing_activator_pairing_device_adding)
                }

                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_b3_n3
                    )
                )
            }
            ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE -> {
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_b3_n3
                    )
                )
                holder.tvMessage.text = getString(R.string.reinput_wifi_info)
            }
            else -> {
                holder.tvMessage.text =
                    getString(R.string.thing_activator_pairing_device_will_add)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeR.color.thing_theme_color_b3_n3
                    )
                )
            }
        }

        // A new listener is installed on every bind and captures this bind's itemData, so a
        // recycled state view always reports actions for the bean it currently shows; with no
        // adapter listener set, each callback does nothing.
        holder.deviceStateView.setOnDeviceStateClickListener(object :
            ThingDeviceStateView.DeviceStateClickListener {
            override fun onAddDeviceClick() {
                mDeviceItemListener?.activeClick(itemData)
            }

            override fun onEditInfoClick() {
                mDeviceItemListener?.onEditInfoClick(itemData)
            }

            override fun onCancelClick() {
                mDeviceItemListener?.cancelClick(itemData)
            }

            override fun onFailClick() {
                mDeviceItemListener?.failureClick(itemData)
            }

            override fun onRetryClick() {
                mDeviceItemListener?.retryClick(itemData)
            }

            override fun onScanDeviceQRCodeClick() {
                mDeviceItemListener?.scanClick(itemData)
            }

        })
        // Timeouts raised by the state view are forwarded with the bean captured at this bind,
        // like the click callbacks above.
        holder.deviceStateView.setOnDeviceTimeOutListener(object :
            ThingDeviceStateView.DeviceTimeOutListener {
            override fun onTimeOut() {
                mDeviceItemListener?.itemTimeOut(itemData)
            }
        })
    }

    private fun onBindNormalTitleView(holder: NormalTitleItemViewHolder) {
        // The count is recomputed on every bind as rows that are neither marked active-success nor
        // failed, which is why changeItemToState refreshes this header when a row fails.
        holder.tvTitle.text = String.format(
            getString(R.string.thing_activator_pairing_search_device_title),
            mDataList.filter { !it.isActiveSuccess && it.deviceState != ThingDeviceStateEnum.DEVICE_FAIL_STATE }.size
        )
        if (isShowAllActive) {
            holder.tvAddAll.visibility = View.VISIBLE
        } else {
            holder.tvAddAll.visibility = View.GONE
        }
        holder.loadingView.visibility = if (isScannning) {
            // The animation is started only in the scanning branch; when scanning stops this code
            // just hides the view.
            holder.loadingView.playAnimation()
            View.VISIBLE
        } else {
            View.GONE
        }
        // The header hides only when scanning has stopped and every device row is active-success;
        // for example 3 device rows with 3 successes and no scan gives GONE, 3 rows with 2
        // successes gives VISIBLE, and an empty list with no scan gives GONE since 0 equals 0.
        holder.mRootView.visibility = if (isScannning
            || (mDataList.filter { it.isActiveSuccess }.size != getAllDataSize())
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.tvAddAll.setOnClickListener {
            onAddAllClick(this, it)
        }
    }

    private fun onBindSuccessTitleView(holder: SuccessTitleItemViewHolder) {
        // The placeholder is filled with getSuccessDeviceItem, counted from mDataList at bind
        // time.
        holder.tvTitle.text =
            String.format(
                getString(R.string.thing_activator_pairing_device_success_title),
                getSuccessDeviceItem()
            )
    }

    fun setOnDeviceItemListener(listener: OnDeviceItemListener) {
        mDeviceItemListener = listener
    }

    /**
     * Cancels every progress timer; the fragment calls this when its view, and with it this
     * adapter, is destroyed.
     */
    fun cancelAllTimer() {
        mTimerMap.values.forEach { it.cancel() }
        mTimerMap.clear()
    }

    fun itemInfoChanged(bean: ThingDisplayActiveBean) {
        // Looks the bean up by equals, not by uniqueId, so the caller must pass the same bean (or
        // an equal one) that the list holds.
        notifyItemChanged(mDataList.indexOf(bean))
    }

    /**
     * Replaces the row whose uniqueId matches with the new bean but issues no notify, so the
     * change appears only when that row is next bound; an unknown uniqueId is ignored.
     */
    fun updateDeviceInfo(bean: ThingDisplayActiveBean) {
        d("updateDeviceInfo ----- , $bean")
        val position = getPositionInList(bean)
        if (position == -1) return
        mDataList[position] = bean
    }

    fun successItem(bean: ThingDisplayActiveBean) {
        // Rows are matched by uniqueId; for example with [NormalTitle, A, B] and B succeeding,
        // position is 2, B is removed to give [NormalTitle, A], the success header is added at 0,
        // and B is inserted at 1, ending as [SuccessTitle, B, NormalTitle, A].
        val itemPosition = getPositionInList(bean)
        // A bean already marked active-success and found past index 0 is treated as a repeat
        // report and leaves the list untouched.
        if (itemPosition > 0) {
            //已经配网成功的，过滤重复添加的设备
            if (bean.isActiveSuccess) {
                i("${bean.deviceName} is successed!")
                return
            }
        }
        // The state is written on the passed bean before it is reinserted, so the row binds as
        // complete with its success overlay.
        bean.deviceState = ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
        logi("successItem ---- ,$itemPosition")
        setDeviceRoomName(bean)

        //新设备置顶
        if (itemPosition >= 0) {
            mDataList.removeAt(itemPosition)
            notifyItemRemoved(itemPosition)
        }

        if (mDataList.isNotEmpty()) {
            // The success header is added only if index 0 is not already one, so repeated
            // successes share a single header; adding it shifts every row and the full refresh
            // follows.
            if (mDataList[0].deviceItemType != ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE) {
                mDataList.add(
                    0, ThingDisplayActiveBean(
                        ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
                    )
                )
                notifyDataSetChanged()
            }
        }

        if (mDataList.isNotEmpty()) {
            // Index 1 places the newest success directly under the success header, above earlier
            // successes.
            mDataList.add(1, bean)
            notifyItemInserted(1)
        }


        // Both headers are refreshed because a success changes the normal header's pending count
        // and visibility as well as the success header's count.
        refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
        refreshTitle(ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE)
    }


    /**
     * 获取配对成功设备数量
     */
    private fun getSuccessDeviceItem(): Int {
        return mDataList.filter {
            it.isActiveSuccess
        }.size
    }

    /**
     * 获取列表中设备条目数量（不含标题）
     */
    fun getAllDataSize(): Int {
        return mDataList.filter {
            (it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE) && (it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE)
        }.size
    }

    /**
     * TextUtils.equals treats two null uniqueIds as equal, and the first matching index is
     * returned.
     */
    private fun getPositionInList(bean: ThingDisplayActiveBean): Int {
        mDataList.forEachIndexed { index, dataBean ->
            if (TextUtils.equals(bean.uniqueId, dataBean.uniqueId)) {
                return index
            }
        }
        return -1
    }

    /**
     * 扫描状态改变
     */
    fun scanStateChanged(isScaning: Boolean) {
        isScannning = isScaning
        refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
    }

    /**
     * 刷新列表中的标题
     */
    private fun refreshTitle(itemType: ThingDisplayActiveBean.DeviceItemType) {
        // Only the first row of the given type is notified, and nothing happens if the list holds
        // no such header.
        mDataList.forEachIndexed { index, dataBean ->
            if (dataBean.deviceItemType == itemType) {
                notifyItemChanged(index)
                return
            }
        }
    }

    fun addData(data: ThingDisplayActiveBean) {
        // A device whose uniqueId is already listed is ignored, so repeated scan results do not
        // add duplicate rows.
        for (bean in mDataList) {
            if (TextUtils.equals(bean.uniqueId, data.uniqueId)) {
                d("same device add in list , " + data.deviceName)
                return
            }
        }
        if (!isShowNormalTitle) {
            // Reached when the flag is false but a normal header already exists, for instance one
            // placed by other code; the device is then just appended.
            if (mDataList.any { it.deviceItemType == ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE }) {
                mDataList.add(data)
                notifyItemInserted(mDataList.size - 1)
                refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
            } else {
                // The first device added also creates the normal header, inserted before it at the
                // end of the list, so devices always follow that header.
                isShowNormalTitle = true
                mDataList.add(ThingDisplayActiveBean(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE))
                notifyItemInserted(mDataList.size - 1)
                mDataList.add(data)
                notifyItemInserted(mDataList.size - 1)
                refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
            }
        } else {
            mDataList.add(data)
            notifyItemInserted(mDataList.size - 1)
            refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
        }
    }

    fun startItemProgress(itemBeans: List<ThingDisplayActiveBean>, timeOut: Int) {
        // intersect matches by equals and keeps mDataList's order; beans not in the list are
        // skipped, and each matched row is rebound, where onBindNormalStatus starts its progress
        // timer.
        mDataList.intersect(itemBeans).forEach {
            it.deviceState = ThingDeviceStateEnum.DEVICE_PROCESSING_STATE
            // timeOut is read by the progress timer as the number of one-second ticks to reach
            // 1000.
            it.timeOut = timeOut
            notifyItemChanged(mDataList.indexOf(it))
        }
    }

    fun changeItemToState(itemBeans: List<ThingDisplayActiveBean>, state: ThingDeviceStateEnum) {
        if (itemBeans.isNotEmpty()) {
            // Only rows whose state actually changes are rebound; an empty itemBeans list skips
            // the fail handling below as well.
            mDataList.intersect(itemBeans).forEach {
                if (it.deviceState != state) {
                    logi("changeItemToState ----- update")
                    it.deviceState = state
                    notifyItemChanged(mDataList.indexOf(it))
                }
            }
            // A failed row drops out of the normal header's pending count, so the header is
            // refreshed and the whole list rebound.
            if (state == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
                refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
                notifyDataSetChanged()
            }
        }


    }

    fun changeItemToState(itemBean: ThingDisplayActiveBean, state: ThingDeviceStateEnum) {
        i(
            "adapter ----- ${itemBean.deviceName},${itemBean.uniqueId},${state},${itemBean.deviceState}"
        )
        // The bean is rebound only when its state changes, but the fail handling below runs even
        // when it was already failed.
        if (itemBean.deviceState != state) {
            itemBean.deviceState = state
            notifyItemChanged(mDataList.indexOf(itemBean))
        }
        if (state == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
            refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
            notifyDataSetChanged()
        }
    }


    fun successItemDirect(itemBeans: MutableList<ThingDisplayActiveBean>) {
        // A success header is inserted at index 0 without checking for an existing one, and even
        // when itemBeans is empty.
        mDataList.add(
            0, ThingDisplayActiveBean(
                ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
            )
        )
        notifyItemInserted(0)
        // Room names are filled in before insertion so the first bind of each row already shows
        // them.
        for (bean in itemBeans) {
            setDeviceRoomName(bean)
        }
        // The beans keep their given order directly under the new header.
        mDataList.addAll(1, itemBeans)
        if (itemBeans.isNotEmpty()) {
            notifyItemRangeInserted(1, itemBeans.size)
        }
    }

    /**
     * 设置设备房间名称
     */
    private fun setDeviceRoomName(itemBean: ThingDisplayActiveBean) {
        // Returns early when no current room id is set or the bean already has a room name, so an
        // existing name is never overwritten.
        if (ActivatorContext.mCurrentRoomId <= 0L || !itemBean.deviceRoomName.isNullOrEmpty())
        //未在房间中添加设备时
        // 房间名称已转换
        {
            logd("setDeviceRoomName: roomId:0")
            return
        }
        logd("setDeviceRoomName: roomId:${ActivatorContext.mCurrentRoomId}")
        val list = getRoomList()
        // Uses the first room whose id matches the current one; if none matches, the bean's room
        // name stays empty and its row hides the room label.
        val findItem =
            list.firstOrNull { it.bean.id == ActivatorContext.mCurrentRoomId }
        findItem?.let {
            itemBean.deviceRoomName = findItem.bean.name
        }

    }

    /**
     * Receives row and header actions; every method gets the bean captured at bind time, except
     * addAllClick, which has no row, and goProductMoreUse, which gets the bean's success info.
     */
    interface OnDeviceItemListener {
        fun activeClick(itemBean: ThingDisplayActiveBean)
        fun retryClick(itemBean: ThingDisplayActiveBean)
        fun failureClick(itemBean: ThingDisplayActiveBean)
        fun cancelClick(itemBean: ThingDisplayActiveBean)
        fun addAllClick()
        fun itemTimeOut(itemBean: ThingDisplayActiveBean)
        fun scanClick(itemBean: ThingDisplayActiveBean)
        fun manualInputClick(itemBean: ThingDisplayActiveBean)
        fun onEditInfoClick(itemBean: ThingDisplayActiveBean)
        fun goProductMoreUse(successMoreInfoBean: SuccessDeviceMoreInfoBean)
    }

    /**
     * ItemViewHolder
     */
    class DeviceItemViewHolder(binding: ActivatorItemDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder caches its binding's views once at creation so binds do not look them up
         * again.
         */
        val tvDeviceName: TextView = binding.tvName
        val tvMessage: TextView = binding.tvMessage
        val tvRoomName: TextView = binding.tvRoomName
        val deviceStateView: ThingDeviceStateView = binding.deviceStateView
        val ivIcon: ImageView = binding.ivIcon
        val successView: FrameLayout = binding.successView
        val tvProductUse: TextView = binding.tvProductUse
        val rootView: LinearLayout = binding.root

    }

    class NormalTitleItemViewHolder(binding: ActivatorItemDeviceNormalTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The normal header's title, loading animation, Add All button and root are read from its
         * binding; the root is what onBindNormalTitleView hides.
         */
        val tvTitle: TextView = binding.tvContent
        val loadingView: LottieAnimationView = binding.loadingView
        val tvAddAll: TextView = binding.tvAddAll
        val mRootView: RelativeLayout = binding.mRootView
    }

    class SuccessTitleItemViewHolder(binding: ActivatorItemDeviceSuccessTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The success header binds only this title, filled with the success count.
         */
        val tvTitle: TextView = binding.tvContent
    }

    companion object {
        /**
         * Static helper reached through the adapter instance; the clicked view is not used.
         */
        private fun onAddAllClick(adapter: SearchDeviceListAdapter, view: View) {
            adapter.mDeviceItemListener?.addAllClick()
        }

        private fun onProductMoreClick(
            adapter: SearchDeviceListAdapter,
            itemData: ThingDisplayActiveBean,
            view: View
        ) {
            // Forwards the bean's success info to the listener; the !! holds only while
            // successDeviceMoreInfoBean is still non-null at click time.
            adapter.mDeviceItemListener?.goProductMoreUse(itemData.successDeviceMoreInfoBean!!)
        }

    }

}
