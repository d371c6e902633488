/*
 * Binds each device card in a list of PSDevice entries, choosing the card's behaviour by
 * productType and filling it from the device's status entries, each matched by its code string.
 * User actions on a card go two ways: most are reported through onItemClickListener with a CLICK_
 * constant, while fountain mode, heating and dryer control taps also send a command directly
 * through the hosting BaseActivity's view model. Holders are marked non-recyclable, so the
 * listeners set for one row stay with that row. The fields totalTimeSet and currentStatus are
 * shared by every row and are rewritten during each dryer bind.
 */
package com.sytanix.main.ui.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.Beep
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.StringCommand
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.product.waterfountain.bean.FountainMode
import com.sytanix.baseui.activity.mvvm.BaseActivity
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_doubleClick
import com.sytanix.baseui.utils.ext_loadGif
import com.sytanix.baseui.view.recyclerview.MultipleType
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R
import com.sytanix.main.ui.view.HalfCircleProgressView
import com.sytanix.main.utils.MainUtil
import java.util.ArrayList

/**
 * Passes the list and the type mapping straight to CommonAdapter. bindData looks up view ids per
 * productType, so each type's item layout must contain the ids its branch reads, and those views
 * must match the casts used on them.
 */
class DeviceListAdapter(mContext: Context, list: ArrayList<PSDevice>, param: MultipleType<in PSDevice>) : CommonAdapter<PSDevice>(mContext, list, param) {

    companion object {
        /**
         * Values passed as the type argument of OnItemClickListener.onClick: CLICK_ITEM for a
         * double-click on the whole card, and CLICK_CHECK for switch, mode and heating actions.
         */
        const val CLICK_ITEM = 0
        const val CLICK_DELETE = 1
        const val CLICK_CHECK = 3
    }

    /**
     * Set by the owner of the adapter. Every call site uses a safe call, so a null listener only
     * drops the callbacks; the commands sent directly through the view model still go out.
     */
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Dryer total time in seconds, taken from the time_set status in minutes times 60. It is a
     * single field, so a remain_time_v entry read before time_set in the same list uses the value
     * left by the previous dryer bind.
     */
    private var totalTimeSet = 0
    /**
     * One Beep for the whole adapter, played before every switch action that gets past the online
     * check.
     */
    val beep = Beep(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Marking the holder non-recyclable at creation keeps RecyclerView from reusing it for
        // another position. Without this, the listeners that bindData attaches, which capture data
        // and position, could later fire for a different device.
        holder.setIsRecyclable(false)
        return holder
    }

    override fun bindData(holder: ViewHolder, data: PSDevice, position: Int) {
        holder.setIsRecyclable(false)
        holder.setText(id = R.id.tvDeviceName, value = data.name)
        // The card reports CLICK_ITEM with isChecked false and the position captured at bind time.
        holder.itemView.ext_doubleClick {
            onItemClickListener?.onClick(data, CLICK_ITEM, false, position)
        }
        // Offline devices always show the offline icon. Online devices show the shared icon only
        // when MainUtil.isShared returns true; otherwise the icon is hidden.
        if (!data.online) {
            holder.setViewVisible(R.id.ivOnline, true)
            holder.setImageResource(R.id.ivOnline ,R.mipmap.ic_offline)
        } else {
            holder.setImageResource(R.id.ivOnline ,R.mipmap.ic_shared)
            holder.setViewVisible(R.id.ivOnline, MainUtil.isShared(data))
        }
        // Each branch handles one productType string. An unmatched type gets only the name,
        // double-click and online icon set above.
        when (data.productType) {
            "FEEDER" -> {
                // The loading overlay covers the feed switch for 1.5 seconds after a feed is
                // triggered. The gif is loaded again on every bind.
                val llLoading = holder.getView(R.id.llLoading)
                val ivLoading = holder.getView(R.id.ivLoading) as ImageView
                ivLoading.ext_loadGif(R.drawable.ic_drying_loading)
                // Only an Int manual_data value is shown. Any other value type leaves tvFeedCount
                // as it was.
                data.status.forEach {
                    if (it.code == "manual_data") {
                        if (it.value is Int) {
                            val intVal = it.value as Int
                            holder.setText(id = R.id.tvFeedCount, value = intVal.toString())
                        }
                    }
                }

                val swFeed = holder.getView(R.id.swFeed) as Switch
                setSwitchButtonWH(swFeed)
                // The feeder switch acts as a momentary button. Turning it on reports CLICK_CHECK
                // with true, shows the overlay, and 1500 ms later turns the switch off again. That
                // off fires this listener once more with false, which only swaps the thumb back.
                // If the device is offline, the switch is forced straight back off and no callback
                // runs.
                swFeed.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (!data.online) {
                            swFeed.isChecked = false
                            return@setOnCheckedChangeListener
                        }
                        beep.playAndVibrate()
                        onItemClickListener?.onClick(data, CLICK_CHECK, isChecked, position)
                        llLoading.visibility = View.VISIBLE
                        swFeed.postDelayed({
                            swFeed.setChecked(false)
                            llLoading.visibility = View.GONE
                        }, 1500)
                    }
                    // Reached for both states except the offline early return, so the thumb shows
                    // the check icon while on and the feed icon once reset.
                    swFeed.setThumbResource(if (isChecked) R.drawable.ic_dark_circle_ok else R.mipmap.ic_circle_feed)

                }


            }



            "WATER_FOUNTAIN" -> {
                // A fresh mode list is built on each bind. The entry whose type equals work_mode
                // gets judgeValue set and its name shown in tvMode, and that flagged list is what
                // the grid adapter receives. work_mode must hold a String, or the cast throws.
                val waterFountainModes = MainUtil.getWaterFountainModes(mContext)
                data.status.forEach { item ->
                    if (item.code == "work_mode") {
                        val curMode = item.value as String
                        LogTools.debug("","WaterFountainConst.CMD_WORK_MODE:" + curMode)
                        waterFountainModes.forEach {
                            if (curMode == it.type) {
                                it.judgeValue = true
                                holder.setText(id = R.id.tvMode, value = it.name)
                            }

                        }

                    }
                }
                LogTools.debug("","WaterFountainConst.CMD_WORK_MODE data:" + AppBaseUtils.toJson(data) + "}")
                val rvModes = holder.getView(R.id.rvModes) as RecyclerView
                LogTools.debug("","WaterFountainConst.CMD_WORK_MODE data rv:" + rvModes)
                // Three columns for the mode grid. A new FountainModeAdapter is created on every
                // bind.
                rvModes.layoutManager = GridLayoutManager(mContext, 3)
                rvModes.adapter = FountainModeAdapter(mContext, waterFountainModes)
                (rvModes.adapter as FountainModeAdapter).onItemClickListener = object : FountainModeAdapter.OnItemClickListener {
                    // A mode tap reports CLICK_CHECK with the mode's position inside the grid, not
                    // the card's position. It then sends work_mode with the tapped type, but only
                    // when the context is a BaseActivity. The success callback is empty, so the
                    // card is left as it is.
                    override fun onClick(item: FountainMode, position: Int) {
                        onItemClickListener?.onClick(data, CLICK_CHECK, false, position)
                        if (mContext is BaseActivity<*, *>) {
                            (mContext as BaseActivity<*, *>).mViewModel.successCall<Any?>(SendCommandBean.Send(data.id, arrayListOf(StringCommand("work_mode", item.type)))) {

                            }
                        }
                    }
                }
                // filter_days must be a Double here. It is truncated, so 12.9 shows as 12.
                data.status.forEach { item ->
                    if (item.code == "filter_days") {
                        val data = item.value as Double
                        holder.setText(id = R.id.tvLeftDays, value = data.toInt().toString())
                    }
                }

            }
            "PURIFIER" -> {
                val swFeed = holder.getView(R.id.swFeed) as Switch
                // The listener is kept in a local so the switch update below can detach and
                // reattach the same instance. Each change, on or off, reports CLICK_CHECK with the
                // new state and swaps the toggle thumb. An offline device is forced back off,
                // which re-enters the listener and returns again without a callback.
                val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    if (!data.online) {
                        swFeed.isChecked = false
                        return@OnCheckedChangeListener
                    }
                    beep.playAndVibrate()
                    onItemClickListener?.onClick(data, CLICK_CHECK, isChecked, position)
                    swFeed.setThumbResource(if (isChecked) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off)
                }
                swFeed.setOnCheckedChangeListener(listener)
                val hvProgress = holder.getView(R.id.hvProgress) as HalfCircleProgressView

                data.status.forEach { item ->
                    if (item.code == "tvoc") {
                        val data = item.value as Double
                        // tvoc is scaled against 500 to a percent. For example, 250 gives 50, 600
                        // gives 120 and is drawn as 100, and a negative reading is drawn as 0.
                        val value = (data / 500 * 100).toInt()

                        if (value < 0) {
                            hvProgress.setProgress(0, true, false)
                        } else if (value > 100) {
                            hvProgress.setProgress(100, true, false)
                        } else {
                            hvProgress.setProgress(value, true, false)
                        }
                        val ivPointer = holder.getView(R.id.ivPointer) as ImageView
                        // The pointer gets the clamped percent divided by 10, so 0..100 becomes
                        // 0..10 units of 24 degrees each.
                        startAnimation(ivPointer, value.coerceIn(0, 100) / 10f)
                    }
                    if (item.code == "switch") {
                        //移除监听，以免更新数据发送重复指令
                        swFeed.setOnCheckedChangeListener(null)
                        val data = item.value as Boolean
                        swFeed.isChecked = data
                        // The thumb is set here by hand because the detached listener would
                        // otherwise have set it.
                        swFeed.setThumbResource(if (data) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off)
                        swFeed.setOnCheckedChangeListener(listener)
                    }
                }
                val rlCenter = holder.getView(R.id.rlCenter) as RelativeLayout
                // Runs in a post callback, after the current bind returns, and makes rlCenter a
                // square whose side is half of the screen width minus 120dp. On a 1080 px screen
                // where dip2px(120f) is 360, the side is (1080 - 360) / 2 = 360 px.
                rlCenter.post {
                    //根字占比，120为leftpadding
                    val rootHeight = (DisplayManager.getScreenWidth() - DisplayManager.dip2px(120f)) / 2
                    val layoutParams = rlCenter.layoutParams
                    layoutParams.height = rootHeight
                    layoutParams.width = rootHeight
                    rlCenter.layoutParams = layoutParams
                }
            }

            "LITTER_BOX" -> {
                val swFeed = holder.getView(R.id.swFeed) as Switch
                val llLoading = holder.getView(R.id.llLoading)
                val ivLoading = holder.getView(R.id.ivLoading) as ImageView
                ivLoading.ext_loadGif(R.drawable.ic_drying_loading)
                // The switch and the loading overlay get the same size, so the overlay takes the
                // switch's place when the switch is hidden.
                setSwitchButtonWH(swFeed)
                setSwitchButtonWH(llLoading)
                // The listener is removed first so the status writes below can set isChecked
                // without reporting CLICK_CHECK. The real listener is attached after the loop.
                swFeed.setOnCheckedChangeListener(null)
                data.status.forEach { item ->
                    if (item.code == "excretion_times_day") {
                        val data = item.value as Double
                        holder.setText(id = R.id.tvWCCount, value = data.toInt().toString())
                    }
                    if (item.code == "filter_days") {
                        val data = item.value as Double
                        holder.setText(id = R.id.tvLeftDays, value = data.toInt().toString())
                    }
                    // A status of cleaning turns the switch on, hides it and shows the overlay;
                    // any other status shows the switch. A manual_clean entry later in the list
                    // can set isChecked again without changing the visibility chosen here.
                    if (item.code == "status") {
                        val data = item.value as String
                        swFeed.isChecked = data.equals("cleaning")
                        //清洁过程中不显示
                        swFeed.visibility = if (swFeed.isChecked) View.INVISIBLE else View.VISIBLE
                        llLoading.visibility = if (swFeed.isChecked) View.VISIBLE else View.GONE
                    }
                    if (item.code == "manual_clean") {
                        val data = item.value as Boolean
                        swFeed.isChecked = data
                    }
                }
                // Any change hides the switch and shows the overlay, including turning it off. An
                // offline turn-on forces the switch off; the nested listener call from that runs
                // first, so the restore of the switch and the hiding of the overlay after it take
                // effect.
                swFeed.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (!data.online) {
                            swFeed.isChecked = false
                            swFeed.visibility = View.VISIBLE
                            llLoading.visibility = View.GONE
                            return@setOnCheckedChangeListener
                        }
                        beep.playAndVibrate()
                        onItemClickListener?.onClick(data, CLICK_CHECK, isChecked, position)
                    }
                    //清洁过程中不显示
                    swFeed.visibility = View.INVISIBLE
                    llLoading.visibility = View.VISIBLE
                }

            }
            "DRYER_BOX" -> {
                // The switch, control icon, remaining-time block, completion block and confirm
                // button all start hidden. The status switch further down shows the ones that
                // apply.
                val swFeed = holder.getView(R.id.swFeed) as Switch
                setSwitchButtonWH(swFeed)
                swFeed.visibility = View.GONE

                val ivControl = holder.getView(R.id.ivControl) as ImageView
                setSwitchButtonWH(ivControl)
                ivControl.visibility = View.GONE

                val llRemain = holder.getView(R.id.llRemain)
                llRemain.visibility = View.GONE
                val llCompleted = holder.getView(R.id.llCompleted)
                val tvConfirm = holder.getView(R.id.tvConfirm) as TextView
                // Confirm sends control stop and is shown only for status 3.
                tvConfirm.setOnClickListener {
                    if (mContext is BaseActivity<*, *>) {
                        (mContext as BaseActivity<*, *>).mViewModel.successCall<Any?>(SendCommandBean.Send(data.id, arrayListOf(StringCommand("control", "stop")))) {

                        }
                    }
                }
                llCompleted.visibility = View.GONE
                tvConfirm.visibility = View.GONE

                // The tap first re-reads this row's status into the shared currentStatus. Status 1
                // then sends pause, status 4 sends start, and any other status, including 2, sends
                // nothing.
                ivControl.setOnClickListener {
                    if (mContext is BaseActivity<*, *>) {
                        data.status.forEach { item -> if (item.code == "status") currentStatus = "${item.value}" }
                        if (isRunning()) {
                            (mContext as BaseActivity<*, *>).mViewModel.successCall<Any?>(SendCommandBean.Send(data.id, arrayListOf(StringCommand("control", "pause")))) {

                            }
                        } else if (isPaused()) {
                            (mContext as BaseActivity<*, *>).mViewModel.successCall<Any?>(SendCommandBean.Send(data.id, arrayListOf(StringCommand("control", "start")))) {

                            }
                        }
                    }
                }

                // Same pattern as the feeder switch, but without the auto reset. The thumb shows
                // the check icon when on and the start icon when off.
                swFeed.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (!data.online) {
                            swFeed.isChecked = false
                            return@setOnCheckedChangeListener
                        }
                        beep.playAndVibrate()
                        onItemClickListener?.onClick(data, CLICK_CHECK, isChecked, position)
                    }
                    swFeed.setThumbResource(if (isChecked) R.drawable.ic_dark_circle_ok else R.mipmap.ic_dark_start)

                }

                val hvProgress = holder.getView(R.id.hvProgress) as HalfCircleProgressView
                // The arc runs from 0 to 100 and shows the share of the total time that has
                // elapsed.
                hvProgress.setMax(100)

                data.status.forEach { item ->
                    if (item.code == "time_set") {
                        // time_set is read in minutes and stored as seconds, so 30 becomes 1800.
                        totalTimeSet = (item.value as Double).toInt()
                        totalTimeSet *= 60
                    }
                    if (item.code == "remain_time_v") {
                        // remain_time_v is in seconds. For example, 754 shows as 12:34 through
                        // addZero. With a total of 1800, the progress is 100 - (75400 / 1800 =
                        // 41.88, truncated to 41) = 59.
                        val data = (item.value as Double).toInt()
                        val min = addZero(data / 60)
                        val seconds = addZero(data % 60)
                        holder.setText(id = R.id.tvRemainTime, value = "$min:$seconds")
                        // With totalTimeSet at 0, a positive remainder divides to infinity, toInt
                        // gives Int.MAX_VALUE, and the clamp yields 0. A zero remainder gives NaN,
                        // which toInt turns into 0, so the arc shows 100.
                        var int = 100 - (data * 100f / totalTimeSet).toInt()
                        if (int < 0) {
                            int = 0
                        }
                        if (int > 100) {
                            int = 100
                        }
                        hvProgress.setProgress(int, false, true)
                    }
                }
                data.status.forEach { item ->
                    if (item.code == "status") {
                        // currentStatus is a single adapter field. The ivControl click handlers
                        // set it again from their own row's status when tapped.
                        currentStatus = "${item.value}"
                        // The status value is compared through its string form, so a numeric 1.0
                        // would read as "1.0" and fall into the else branch. Status 0 and unknown
                        // values show the unchecked switch and remaining time, 1 shows the pause
                        // icon, 2 and 4 show the start icon, and 3 hides everything except the
                        // completion block and the confirm button.
                        when ("${item.value}") {
                            "0" -> {
                                swFeed.visibility = View.VISIBLE
                                llRemain.visibility = View.VISIBLE
                                swFeed.isChecked = false
                                ivControl.visibility = View.GONE
                            }
                            "1" -> {
                                swFeed.visibility = View.GONE
                                llRemain.visibility = View.VISIBLE
                                ivControl.visibility = View.VISIBLE
                                ivControl.setImageResource(R.drawable.ic_dry_pause)
                            }
                            "2" -> {
                                llRemain.visibility = View.VISIBLE
                                swFeed.visibility = View.GONE

                                ivControl.visibility = View.VISIBLE
                                ivControl.setImageResource(R.drawable.ic_dry_start)
                            }
                            "3" -> {
                                llRemain.visibility = View.GONE
                                swFeed.visibility = View.GONE
                                swFeed.isChecked = false
                                ivControl.visibility = View.GONE
                                llCompleted.visibility = View.VISIBLE
                                tvConfirm.visibility = View.VISIBLE
                            }
                            "4" -> {
                                llRemain.visibility = View.VISIBLE
                                swFeed.visibility = View.GONE

                                ivControl.visibility = View.VISIBLE
                                ivControl.setImageResource(R.drawable.ic_dry_start)
                            }
                            else -> {
                                //运行中异常
                                swFeed.visibility = View.VISIBLE
                                llRemain.visibility = View.VISIBLE
                                swFeed.isChecked = false
                                ivControl.visibility = View.GONE
                            }
                        }
                    }
                }

                val rlCenter = holder.getView(R.id.rlCenter) as RelativeLayout
                // Same square sizing as the purifier card, deferred the same way.
                rlCenter.post {
                    //根字占比，120为leftpadding
                    val rootHeight = (DisplayManager.getScreenWidth() - DisplayManager.dip2px(120f)) / 2
                    val layoutParams = rlCenter.layoutParams
                    layoutParams.height = rootHeight
                    layoutParams.width = rootHeight
                    rlCenter.layoutParams = layoutParams
                }
            }

            "WIRELESS_FOUNTAIN" -> {
                // Uses its own icon and the second mode list in two columns, plus a one-column
                // heating list.
                holder.setImageResource(R.id.ivDeviceIcon, R.mipmap.ic_wafo2_device)
                val waterFountainModes = MainUtil.getWaterFountainModes2(mContext)
                val hotModes = MainUtil.getHotModes(mContext)
                var isHot = false
                var charged = false
                data.status.forEach { item ->
                    if (item.code == "work_mode") {
                        val curMode = item.value as String
                        LogTools.debug("","WaterFountainConst.CMD_WORK_MODE:" + curMode)
                        waterFountainModes.forEach {
                            if (curMode == it.type) {
                                it.judgeValue = true
                                holder.setText(id = R.id.tvMode, value = it.name)
                            }
                        }
                    }
                    // When heating is true, every hot mode entry gets judgeValue set. When heating
                    // is false, this code sets none.
                    if (item.code == "heating") {
                        isHot = item.value as  Boolean
                        LogTools.debug("","HOT_MODE:" + isHot)
                        hotModes.forEach {
                            if (isHot) {
                                it.judgeValue = true
                            }
                        }
                    }
                    // Any charge status other than uncharged counts as charged. That flag is
                    // passed to the heating grid's adapter as isItemEnable.
                    if (item.code == "battery_charge_status") {
                        val curState = item.value as  String
                        charged = curState != "uncharged"
                    }
                }
                LogTools.debug("","WaterFountainConst.CMD_WORK_MODE data:" + AppBaseUtils.toJson(data) + "}")
                val rvModes = holder.getView(R.id.rvModes) as RecyclerView
                LogTools.debug("","WaterFountainConst.CMD_WORK_MODE data rv:" + rvModes)
                rvModes.layoutManager = GridLayoutManager(mContext, 2)
                rvModes.adapter = FountainModeAdapter(mContext, waterFountainModes)
                (rvModes.adapter as FountainModeAdapter).onItemClickListener = object : FountainModeAdapter.OnItemClickListener {
                    override fun onClick(item: FountainMode, position: Int) {
                        onItemClickListener?.onClick(data, CLICK_CHECK, false, position)
                        if (mContext is BaseActivity<*, *>) {
                            (mContext as BaseActivity<*, *>).mViewModel.successCall<Any?>(SendCommandBean.Send(data.id, arrayListOf(StringCommand("work_mode", item.type)))) {

                            }
                        }
                    }
                }


                val rvHot = holder.getView(R.id.rvHot) as RecyclerView
                rvHot.layoutManager = GridLayoutManager(mContext, 1)
                rvHot.adapter = FountainModeAdapter(mContext, hotModes)
                (rvHot.adapter as FountainModeAdapter).isItemEnable = charged
                (rvHot.adapter as FountainModeAdapter).onItemClickListener = object : FountainModeAdapter.OnItemClickListener {
                    // A heating tap reports CLICK_CHECK with the grid position, then sends heating
                    // as the negation of the tapped entry's judge(). The command is sent only from
                    // a BaseActivity context.
                    override fun onClick(item: FountainMode, position: Int) {
                        onItemClickListener?.onClick(data, CLICK_CHECK, false, position)
                        if (mContext is BaseActivity<*, *>) {
                            (mContext as BaseActivity<*, *>).mViewModel.successCall<Any?>(SendCommandBean.Send(data.id, arrayListOf(
                                BoolCommand(
                                    "heating", !item.judge())))) {

                            }
                        }
                    }
                }


                // Read in a separate pass after the grids are set up, with the same Double
                // truncation as the other cards.
                data.status.forEach { item ->
                    if (item.code == "filter_days") {
                        val data = item.value as Double
                        holder.setText(id = R.id.tvLeftDays, value = data.toInt().toString())
                    }
                }

            }

        }
    }



    /**
     * position is the card's bind position for card and switch events, but the grid item's
     * position for mode and heating taps.
     */
    interface OnItemClickListener {
        fun onClick(item: PSDevice, type: Int, isChecked: Boolean, position: Int)
    }



    /**
     * Animates from 0 to progress over 1.8 s with deceleration. Each unit turns the pointer 24
     * degrees from a start of -120, so progress 5 ends at 0 degrees and progress 10 ends at 120.
     * Each bind starts a new animation from 0.
     */
    private fun startAnimation(ivPointer: ImageView, progress: Float) {
        // 设置旋转动画
        val valueAnimator = ValueAnimator.ofFloat(0f, progress)
        valueAnimator.duration = 1800 // 动画持续时间
        valueAnimator.interpolator = DecelerateInterpolator() // 插值器
        valueAnimator.addUpdateListener { animation ->
            val rotation = animation.animatedValue as Float
            //-120为初始旋转角度，注意数据范围
            ivPointer.rotation = -120f + rotation * 24f // 设置指针图片的旋转角度
        }
        valueAnimator.start()
    }

    /**
     * Shared by every dryer row. After a bind it holds the status of the last dryer bound, and
     * each ivControl tap overwrites it with its own row's status before the checks below run.
     */
    private var currentStatus = "0"

    /**
     * Each check compares the status string: 1 for isRunning, 4 for isPaused, 2 for isAnfu, and 0
     * or 3 for isStop.
     */
    private fun isRunning(): Boolean {
        return currentStatus == "1"
    }
    private fun isStop(): Boolean {
        return currentStatus == "0" || currentStatus == "3"
    }
    private fun isPaused(): Boolean {
        return currentStatus == "4"
    }
    private fun isAnfu(): Boolean {
        return currentStatus == "2"
    }
    /**
     * Sizes a control to half the width left after 60dp and four paddings, capped at 130dp, with a
     * height of width times radio. On a 1080 px screen where 60dp is 180 px and 15dp is 45 px, the
     * width is (1080 - 180 - 180) / 2 = 360 px, reduced only if 130dp is smaller. The height is
     * then 360 times radio, truncated to 121. Switches also get switchMinWidth set, so the track
     * is not narrower than the new width.
     */
    private fun setSwitchButtonWH(swFeed: View, radio: Float = 0.33846153846f, padding: Int = 15) {
        var widthcircle = (DisplayManager.getScreenWidth() - DisplayManager.dip2px(60f) - DisplayManager.dip2px(padding.toFloat())*4) / 2
        //如果大于130dp则为130dp
        if (widthcircle > DisplayManager.dip2px(130f)) {
            widthcircle = DisplayManager.dip2px(130f)
        }
        if (swFeed is Switch) {
            swFeed.switchMinWidth = widthcircle
        }
        val layoutParams = swFeed.layoutParams
        layoutParams.width = widthcircle
        layoutParams.height = (layoutParams.width * radio).toInt()
        swFeed.layoutParams = layoutParams
    }

}
