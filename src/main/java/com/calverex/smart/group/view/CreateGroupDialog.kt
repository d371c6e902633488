/*
 * Shows a dialog where the user names a new group and may pick one room for it. getDefaultRoomId
 * works out a room to preselect when every device is in the same room. getRoomList supplies rooms
 * only when the home-manager resource flag is on; an empty list hides the room section.
 * showAddRoomDialog fills the room tags, focuses and prefills the name field, and keeps the dialog
 * open until a non-empty name is confirmed. It then passes the trimmed name and the selected room
 * id, or -1, to the callback.
 */
package com.calverex.smart.group.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.calverex.commonbiz.api.R
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.api.MicroContext
import com.calverex.smart.group.databinding.LayoutCreateGroupDialogBinding
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.BindProperty
import com.calverex.smart.uispecs.component.OnTagItemChecked
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * Returns the room id shared by every device, or -1 for an empty list or mixed rooms. For rooms
 * [5, 5, 5] the result is 5. For [5, 7, 5] it is -1: index 1 resets it, and index 2 then compares
 * 5 with -1, so it stays -1.
 */
fun getDefaultRoomId(list: List<GroupDeviceDetailBean>): Long{
    if (list.isNotEmpty()){
        var roomId: Long = -1
        list.forEachIndexed { index, it->
            val deviceRoomId: Long = ThingGroupCoreKit.getDeviceRoomId(it.deviceBean.devId)
            if (index == 0){
                roomId = deviceRoomId
            }
            if (index > 0){
                if (roomId != deviceRoomId){
                    roomId = -1
                }
            }
        }
        return roomId
    }else{
        return -1
    }
}

/**
 * Extension form that delegates to the top-level function. Both compile to static methods taking
 * one List, so the JvmName keeps their JVM signatures apart.
 */
@JvmName("defaultRoomIdOf")
fun List<GroupDeviceDetailBean>.getDefaultRoomId(): Long = getDefaultRoomId(this)

fun getRoomList(): List<RoomBean>{
    // When this resource flag is false, an empty list is returned, so no room can be chosen and
    // the callback always gets -1.
    val isSupportFamilyManager = MicroContext.getApplication().resources.getBoolean(R.bool.is_support_home_manager)
    if (!isSupportFamilyManager){
        return ArrayList()
    }
    return ThingGroupCoreKit.getHomeRoomList()
}

/**
 * A null field does nothing. The keyboard request is posted on the field's own queue, so it runs
 * after focus has been applied.
 */
fun requestFocus(context: Context?,mEtContent: EditText?) {
    mEtContent?.let { editText ->
        editText.requestFocus()
        // 延迟弹出软键盘
        editText.postDelayed({
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)
        }, 200)
    }
}

/**
 * A null defaultRoomId preselects nothing. An id that matches no room has the same effect, because
 * the preselected list comes out empty.
 */
fun showAddRoomDialog(context: Context, defaultRoomId: Long? = null, defaultGroupname: String, callback:(String, roomId: Long) -> Unit){
    val binding = LayoutCreateGroupDialogBinding.inflate(LayoutInflater.from(context))
    val mRoomList = getRoomList()
    if (mRoomList.isNotEmpty()){
        binding.tvRoomBind.visibility = View.VISIBLE
        binding.roomRv.visibility = View.VISIBLE
        // Single select means getSingleSelectedItem later yields at most one room.
        binding.roomRv.setSingleSelect(true)
        // Rooms with an empty name get a hidden tag. Selected tags use the chosen background and
        // theme colour, and the others use the unchosen pair.
        val bindProperty: BindProperty? = object : BindProperty {
            override fun onCreateBindProperty(tvItem: TextView, o: Any?) {
                if (o is RoomBean){
                    if (o.name.isEmpty()){
                        tvItem.visibility = View.GONE
                    } else {
                        tvItem.visibility = View.VISIBLE
                        tvItem.text = o.name
                        tvItem.textSize = 12f
                    }
                }
            }

            override fun onUpdateBindProperty(tvItem: TextView, o: Any?, isSelect: Boolean) {
                if (isSelect) {
                    tvItem.setBackgroundResource(com.calverex.smart.group.R.drawable.create_group_add_room_choose_room_bg)
                    tvItem.setTextColor(ThingTheme.M1().n1)
                } else {
                    tvItem.setBackgroundResource(com.calverex.smart.group.R.drawable.create_group_add_room_unchoose_room_bg)
                    tvItem.setTextColor(ThingTheme.B4().n2)
                }
            }
        }
        if (defaultRoomId == null){
            binding.roomRv.setTags(mRoomList, bindProperty)
        }else{
            // Collects the rooms whose id equals defaultRoomId, so setTags can mark them as
            // selected from the start.
            val defaultRoomList: List<RoomBean> = ArrayList<RoomBean>().apply {
                mRoomList.forEach {
                    if (it.roomId == defaultRoomId){
                        add(it)
                    }
                }
            }
            binding.roomRv.setTags(mRoomList, defaultRoomList, bindProperty)
        }
        // Repeats the styling of onUpdateBindProperty so that a tag the user taps looks the same
        // as one styled at bind time.
        binding.roomRv.setOnItemChecked(object: OnTagItemChecked{
            override fun onItemClick(tvItem: TextView, position: Int, o: Any?, isSelect: Boolean) {
                if (isSelect) {
                    tvItem.setBackgroundResource(com.calverex.smart.group.R.drawable.create_group_add_room_choose_room_bg)
                    tvItem.setTextColor(ThingTheme.M1().n1)
                } else {
                    tvItem.setBackgroundResource(com.calverex.smart.group.R.drawable.create_group_add_room_unchoose_room_bg)
                    tvItem.setTextColor(ThingTheme.B4().n2)
                }
            }
        })
    }else{
        binding.tvRoomBind.visibility = View.GONE
        binding.roomRv.visibility = View.GONE
    }
    requestFocus(context,binding.groupNameEt)
    // Prefills the default name and puts the cursor at its end. For "Group 1", setSelection(7)
    // places it after the last character.
    binding.groupNameEt?.let {
        it.setText(defaultGroupname)
        it.setSelection(defaultGroupname.length)
    }
    val thingCommonDialog = ThingCommonDialog.Builder(context)
        .setTitle(context.getString(com.calverex.smart.group.R.string.create_group_dialog_title))
        .setDismissOnTouchOutside(false)
        .setCustomView(binding.root)
        .setDismissOnAction(false)
        .setPositiveButton(context.getString(com.calverex.smart.base.R.string.done), object : IThingCommonDialog.OnClickListener {
            override fun onClick(dialog: IThingCommonDialog, which: Int) {
                val groupName = binding.groupNameEt.text.toString().trim()
                if (TextUtils.isEmpty(groupName)){
                    ThingToast.show(context, context.getString(com.calverex.smart.base.R.string.group_add_name_empty))
                    return
                }
                // A null or non-RoomBean selection is reported as room -1.
                val singleSelectedItem = binding.roomRv.getSingleSelectedItem()
                if (singleSelectedItem is RoomBean) {
                    var roomId : Long = singleSelectedItem.roomId
                    callback.invoke(groupName, roomId)
                } else {
                    callback.invoke(groupName, -1)
                }
                dialog.dismiss()
            }
        })
        .setNegativeButton(context.getString(com.calverex.smart.base.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
    thingCommonDialog.show()
}
