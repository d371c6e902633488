/*
 * Collects scanned devices into a grid, adding each distinct uniqueId once and playing a one-time
 * grow-in animation on its first binding. insertItemData filters each batch against the shown list
 * and alreadyDisplayAnimationList and announces each append separately. onBindViewHolder fills the
 * row and records the id when its animation starts. clearData empties both lists together, so
 * devices found again after a clear animate anew.
 */
package com.calverex.smart.activator.home.entrance.autoscan.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.widget.RippleView

class SearchedDevGridStyleAdapter(
    val context: Context
) : RecyclerView.Adapter<SearchedDevGridStyleAdapter.SearchedDevViewHolder>() {
    private val mDataList: MutableList<ThingActivatorScanDeviceBean> = mutableListOf()
    private var mItemClickListener: ((itemBean: ThingActivatorScanDeviceBean) -> Unit)? = null

    //控制新增的控件是否走出来的动画,避免重复播放
    internal val alreadyDisplayAnimationList = mutableListOf<String>()

    /**
     * A full refresh is notified here, so no stale rows stay shown until the next
     * insertItemData.
     */
    fun clearData() {
        alreadyDisplayAnimationList.clear()
        mDataList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun insertItemData(list: List<ThingActivatorScanDeviceBean>) {
        if (mDataList.isEmpty()) {
            notifyDataSetChanged()
        }
        for (newBean in list) {
            if (alreadyDisplayAnimationList.contains(newBean.uniqueId)) {
                logi("same device found in alreadyDisplayAnimationList, ignore it")
                continue
            }
            var
                    find = false
            // Linear search. A bean that repeats an earlier one in the same batch is dropped too,
            // because accepted beans are appended before the next one is checked.
            for (existBean in mDataList) {
                if (TextUtils.equals(existBean.uniqueId, newBean.uniqueId)) {
                    logi("same device found in mDataList, ignore it")
                    find = true
                    break
                }
            }
            if (!find) {
                mDataList.add(newBean)
                // Announced as a single insertion at the end, so existing rows are not rebound and
                // only the new row animates.
                notifyItemInserted(mDataList.size - 1)
            }
        }
    }

    override fun onBindViewHolder(holder: SearchedDevViewHolder, position: Int) {
        val itemBean = mDataList[position]
        // Clearing stops an earlier Glide load on this recycled view from overwriting the
        // drawable. Devices supporting LIGHTNING get config_bitmap and all others get
        // config_popup_default_ble_icon.
        if (itemBean.icon.isNullOrBlank()) {
            holder.icDev?.let { Glide.with(context).clear(it) }
            if (itemBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
                holder.icDev?.setImageResource(R.drawable.config_bitmap)
            } else {
                holder.icDev?.setImageResource(R.drawable.config_popup_default_ble_icon)
            }
        } else {
            Glide.with(context)
                .load(itemBean.icon)
                .placeholder(R.drawable.bluetooth_device_icon)
                .into(holder.icDev!!)
        }
        holder.tvDevName?.run {
            text = if (TextUtils.isEmpty(itemBean.name)) "New Device" else itemBean.name
            // Always reserving two lines keeps every cell the same height, whatever the name
            // length.
            setLines(2)
        }
        // mItemClickListener is read at click time, so a listener set after binding still receives
        // clicks for this row's bean.
        holder.itemView.setOnClickListener {
            mItemClickListener?.invoke(itemBean)
        }

        //入场动画
        if (!alreadyDisplayAnimationList.contains(itemBean.uniqueId)) {
            val animation: Animation =
                ScaleAnimation(0f, 1.1F, 0f, 1.1F, 1, 0.5f, 1, 0.5f)
            animation.setDuration(1000)
            animation.interpolator = AccelerateDecelerateInterpolator()
            //监听动画关键事件,修改控件加载效果
            animation.setAnimationListener(object : Animation.AnimationListener {
                //动画播放结束
                override fun onAnimationEnd(animation: Animation?) {
                    holder.tvDevName?.visibility = View.VISIBLE
                    holder.rippleView?.visibility = View.VISIBLE
                }

                //动画开始播放
                override fun onAnimationStart(animation: Animation?) {
                    holder.tvDevName?.visibility = View.INVISIBLE
                    // The id is recorded at start rather than at end, so a rebind during the
                    // one-second run takes the else branch instead of restarting the animation.
                    alreadyDisplayAnimationList.add(itemBean.uniqueId)
                }

                //动画重复执行
                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            //给控件添加动画效果
            holder.flIcon?.startAnimation(animation)
        } else {
            //不需要播放入场动画,手动调节参数
            holder.flIcon?.clearAnimation()
            // Set here because a recycled holder may still have its name hidden by another item's
            // unfinished animation.
            holder.rippleView?.visibility = View.VISIBLE
            holder.tvDevName?.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchedDevViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.activator_auto_scan_recycle_dev_item,
            parent, false
        )
        return SearchedDevViewHolder(view)
    }

    class SearchedDevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icDev: ImageView? = itemView.findViewById(R.id.iv_scan_dev_icon)
        var tvDevName: TextView? = itemView.findViewById(R.id.tv_scan_dev_name)
        var flIcon: FrameLayout? = itemView.findViewById(R.id.fl_icon)
        var rippleView: RippleView? = itemView.findViewById(R.id.rippleView)
    }

    fun setOnDevItemClickListener(
        callback: (itemBean: ThingActivatorScanDeviceBean) -> Unit
    ) {
        // Replaces any earlier listener; only one is held.
        this.mItemClickListener = callback
    }
}
