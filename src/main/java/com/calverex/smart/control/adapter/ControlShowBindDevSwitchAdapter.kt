/*
 * Shows a list of bound device-switch rows in a RecyclerView, optionally followed by one "add
 * device" row. setData fills mList with beans and, when below the allowed maximum, a String
 * marker. getItemViewType treats that String as the footer, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder passes the three nullable callback fields to the holders.
 * DevSwitchItemViewHolder looks the device up in the injected cache and fills the icon, names and
 * room. It also sets a notice line that depends on whether the device needs binding to a mesh
 * gateway or its parent is offline. Holders capture the callbacks when a row is bound, so setting
 * them later only affects rows bound afterwards.
 */
package com.calverex.smart.control.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.control.R
import com.calverex.smart.control.bean.GroupExprBean
import com.calverex.smart.control.databinding.ControlDevSwitchItemBinding
import com.calverex.smart.control.utils.ItemTouchStatus
import com.calverex.smart.control.utils.MeshFilterUtils
import com.calverex.smart.theme.ThingTheme

class ControlShowBindDevSwitchAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchStatus {

    /**
     * Footer rows are recognised by their element being a String, not by their position.
     */
    private val TYPE_DATA: Int = 1
    private val TYPE_FOOT: Int = 2

    /**
     * Holds GroupDetailBean data rows, plus at most one String footer marker that setData appends
     * last. The list is public and mutable, so edits made from outside need a matching notify
     * call.
     */
    val mList: MutableList<Any> = mutableListOf()

    var onAddDeviceClick: (() -> Unit)? = null
    var onAddToMeshClick: ((GroupExprBean.GroupDetailBean) -> Unit)? = null
    var onRemoveLink: ((Int,GroupExprBean.GroupDetailBean) -> Unit)? = null

    /**
     * Drops the footer marker and keeps only the beans, for example [A, B, "footer"] becomes [A,
     * B].
     */
    fun getDataWithoutFooter(): List<GroupExprBean.GroupDetailBean> {
        val list = mutableListOf<GroupExprBean.GroupDetailBean>()
        mList.forEach { data->
            if (data is GroupExprBean.GroupDetailBean) {
                list.add(data)
            }
        }

        return list
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Any String counts as a footer. Every other element is treated as data and cast to
     * GroupDetailBean in onBindViewHolder, so any other type would throw ClassCastException there.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mList[position] is String) {
            TYPE_FOOT
        } else TYPE_DATA
    }

    /**
     * Declines item removal by returning false, and onSaveItemStatus below keeps no state.
     */
    override fun onItemRemove(position: Int): Boolean {
        return false
    }

    override fun onSaveItemStatus(viewHolder: RecyclerView.ViewHolder?) {
    }

    /**
     * The callbacks are read from the fields at bind time and handed to the holder, which keeps
     * those values until the row is rebound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_DATA) {
            val bean = mList[position] as GroupExprBean.GroupDetailBean
            val mHolder = holder as DevSwitchItemViewHolder
            mHolder.update(bean,onAddToMeshClick,onRemoveLink)
        } else {
            val footHolder = holder as DeviceAddViewHolder
            footHolder.setAddDeviceClick(onAddDeviceClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_DATA) {
            val view =
                LayoutInflater.from(mContext).inflate(
                    R.layout.control_dev_switch_item, parent, false
                )
            return DevSwitchItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.control_dev_add_item, parent, false)
            return DeviceAddViewHolder(view)
        }
    }

    /**
     * The whole footer row is the click target, and a null callback makes the click do nothing.
     */
    class DeviceAddViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setAddDeviceClick(onAddDeviceClick: (() -> Unit)?) {
            itemView.setOnClickListener {
                onAddDeviceClick?.invoke()
            }
        }
    }


    class DevSwitchItemViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder and reused each time the holder is recycled and
         * rebound.
         */
        private var binding = ControlDevSwitchItemBinding.bind(itemView)

        /**
         * Every branch sets or clears each view it touches, because a recycled holder still shows
         * the previous bean's text, visibility and listeners.
         */
        fun update(groupDetainBean: GroupExprBean.GroupDetailBean,onAddToMeshClick: ((GroupExprBean.GroupDetailBean) -> Unit)?,onRemoveLink: ((Int,GroupExprBean.GroupDetailBean) -> Unit)?) {
            val context = itemView.context
            // The row at layout position 0 gets colour b6_n4 on all three labels, and every other
            // row gets b6_n1.
            if (layoutPosition == 0){
                binding.tvControlDeviceName.setTextColor(context.resources.getColor(R.color.thing_theme_color_b6_n4))
                binding.tvControlRoomName.setTextColor(context.resources.getColor(R.color.thing_theme_color_b6_n4))
                binding.tvControlSwitchName.setTextColor(context.resources.getColor(R.color.thing_theme_color_b6_n4))
            }else{
                binding.tvControlDeviceName.setTextColor(context.resources.getColor(R.color.thing_theme_color_b6_n1))
                binding.tvControlRoomName.setTextColor(context.resources.getColor(R.color.thing_theme_color_b6_n1))
                binding.tvControlSwitchName.setTextColor(context.resources.getColor(R.color.thing_theme_color_b6_n1))
            }

            val devInfo =
                BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(groupDetainBean.devId)
            // If the device is not in the cache, the row shows only the default icon and the
            // switch name. The delete listener is cleared so a recycled row cannot remove the bean
            // it showed before.
            if (devInfo == null) {
                binding.ivIcon.setActualImageResource(R.drawable.panel_switch_device_default_icon)
                binding.tvControlDeviceName.setText("")
                binding.tvControlSwitchName.setText(if (groupDetainBean.switchName.isNullOrEmpty()) "" else groupDetainBean.switchName)
                binding.tvControlRoomName.visibility = View.GONE
                binding.tvControlRoomName.setText("")
                binding.tvDeviceNotice.visibility = View.GONE
                binding.tvDelete.setOnClickListener(null)
                return
            }
            // This decides which notice branch runs below: devices that need binding return early
            // before the parent-online check.
            val isNeedBind = MeshFilterUtils.isSubDeviceNeedBind(groupDetainBean.devId)
            if (!TextUtils.isEmpty(devInfo.iconUrl)) {
                val iconUri: Uri? = Uri.parse(devInfo.iconUrl)
                binding.ivIcon.setImageURI(iconUri)
            } else binding.ivIcon.setActualImageResource(R.drawable.panel_switch_device_default_icon)
            // The room name comes from the space found for this device, is empty when no space is
            // found, and its view is hidden whenever the name is empty.
            val spaceBean = BusinessInjectManager.getInstance().relationCacheByGid.getSubSpaceByDevice(0L, devInfo.devId)
            val roomName = if (spaceBean == null) "" else spaceBean.spaceName
            binding.tvControlRoomName.setText(roomName)
            binding.tvControlRoomName.visibility = if (TextUtils.isEmpty(roomName)) View.GONE else View.VISIBLE
            binding.tvControlSwitchName.setText(if (groupDetainBean.switchName.isNullOrEmpty()) "" else groupDetainBean.switchName)
            binding.tvControlDeviceName.setText(devInfo.name)

            // 删除按钮
            binding.tvDelete.setOnClickListener {
                // Resets llContent's scroll offset to the origin before the callback, so the row
                // is shown unshifted. adapterPosition is passed so the index reflects any pending
                // adapter changes.
                binding.llContent.scrollTo(0,0)
                onRemoveLink?.invoke(adapterPosition,groupDetainBean)
            }

            // The listener is cleared first, so only the branch with available gateways leaves the
            // notice clickable.
            binding.tvDeviceNotice.setOnClickListener(null)
            if (isNeedBind) {// 待配网设备
                CommonUtils.appendAndLog(StringBuilder("123:"), devInfo.devId, "ControlShowBind")
                val isMeshOnlineList = MeshFilterUtils.getMeshBindList(devInfo.devId)
                binding.tvDeviceNotice.visibility = View.VISIBLE
                // An empty gateway list gives notice type 1 with no click action. Otherwise type 2
                // is shown, and tapping it passes the bean to onAddToMeshClick.
                if (isMeshOnlineList.isEmpty()) {
                    // 网关不存在可用    网关不可用     设计定义标识为 1
                    getTextSpan(1, devInfo.name)
                } else {
                    // 需要配网到某个在线网关上的设备   设计定义标识为 2
                    getTextSpan(2, devInfo.name)

                    binding.tvDeviceNotice.setOnClickListener {
                        onAddToMeshClick?.invoke(groupDetainBean)
                    }
                }
                return
            } else {
                //子设备
                val parent = devInfo.getParentDevId()

                binding.tvDeviceNotice.visibility = View.GONE
                parent?.let {
                    if (!MeshFilterUtils.checkDeviceOnline(parent)) {
                        // 子设备不在线   设计定义标识为 3
                        getTextSpan(3, devInfo.name)
                        binding.tvDeviceNotice.visibility = View.VISIBLE
                    } else {
                        CommonUtils.appendAndLog(StringBuilder("345:"), devInfo.devId, "ControlShowBind")
                        binding.tvDeviceNotice.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Chooses the notice text by type. Values other than 1, 2 or 3 leave the notice view
         * unchanged.
         */
        @SuppressLint("StringFormatInvalid")
        fun getTextSpan(noticeType: Int, devname: String) {
            when (noticeType) {
                1-> { // 网关模组需要绑定到可用网关  devname  网关设备绑定到可用网关的设备名称
                    val noticeText = itemView.context.resources.getString(R.string.thing_control_dev_gateway_unavailable, devname)
                    binding.tvDeviceNotice.text = noticeText
                    binding.tvDeviceNotice.setTextColor(ThingTheme.getColor(itemView.context, R.color.thing_theme_color_m2))
                } // 其他设备需要配网到可用网关下 name 子设备绑定可用网关设备的名称
                2-> {
                    val noticeText = itemView.context.getString(R.string.thing_control_need_bind_to_gateway,devname)
                    val operationText = itemView.context.getString(R.string.thing_click_bind_gateway)
                    val showText = "$noticeText $operationText"
                    // Joins the two strings with one space. For example, a notice of length 10 and
                    // an operation text of length 4 give length 15. The m2 colour spans 0..10 and
                    // the m4 colour spans 11..15, so the space at index 10 gets no span.
                    val ss = SpannableStringBuilder(showText)
                    //前边文字居灰色
                    ss.setSpan(ForegroundColorSpan(ThingTheme.getColor(itemView.context, R.color.thing_theme_color_m2)), 0, noticeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ss.setSpan(ForegroundColorSpan(ThingTheme.getColor(itemView.context, R.color.thing_theme_color_m4)), ss.length - operationText.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvDeviceNotice.text = ss
                }
                3-> { // 子设备离线
                    val noticeText = itemView.context.getString(R.string.thing_control_group_dev_not_work,devname)
                    binding.tvDeviceNotice.text = noticeText
                    binding.tvDeviceNotice.setTextColor(ThingTheme.getColor(itemView.context, R.color.thing_theme_color_m2))
                }
            }
        }


    }

    fun setAddDeviceClick(onAddDeviceClick: () -> Unit) {
        this.onAddDeviceClick = onAddDeviceClick
    }

    fun setAddToMeshClick(onAddToMeshClick: (GroupExprBean.GroupDetailBean) -> Unit) {
        this.onAddToMeshClick = onAddToMeshClick
    }

    /**
     * Synchronized on the adapter. Null or empty data leaves an empty list with no footer. The
     * footer is added only below maxBindValue: 3 items with a max of 4 give 4 rows, while 4 items
     * give 4 rows and no footer. The refresh always redraws every row.
     */
    @Synchronized
    fun setData(data: List<GroupExprBean.GroupDetailBean>?, maxBindValue: Int) {
        mList.clear()
        if (!data.isNullOrEmpty()){
            mList.addAll(data)
            if (mList.size < maxBindValue) {
                mList.add("footer")
            }
        }
        notifyDataSetChanged()
    }

    fun setRemoveLink(onRemoveLink: (Int,GroupExprBean.GroupDetailBean) -> Unit){
        this.onRemoveLink = onRemoveLink
    }




}
