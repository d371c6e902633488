/*
 * Holds an adapter or screen object, an item and a list position, and routes a click to the
 * handler selected by selectorId. Cases 0–19 either open a dialog built by DialogUtils with a
 * DialogAction, forward to the adapter's item listener, or call a static click handler, each
 * casting the two objects to its own types. Any other selectorId falls to the password list.
 * There, an editable adapter gets a menu dialog whose rows depend on the password's one-time flag
 * and phase, and a read-only one opens the code screen instead.
 */
package app.lock.listeners

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.more.SettingPermissionAdapter
import com.sytanix.R
import com.calverex.smart.family.roomwithtag.adapter.DevChooseRoomsAdapter
import com.calverex.smart.family.roomwithtag.adapter.DragRoomItem
import com.calverex.smart.family.roomwithtag.adapter.DragRoomTextAdapter
import com.calverex.smart.message.base.activity.remind.adapter.AlarmDeviceListAdapter
import com.calverex.smart.message.base.activity.remind.adapter.AlarmListAdapter
import com.calverex.smart.message.base.adapter.message.MessageListAdapter
import com.calverex.smart.message.base.adapter.message.MessageMarketingViewHolder
import com.calverex.smart.message.base.bean.MessageStatusBean
import com.calverex.smart.optimus.lock.api.bean.ProTempPasswordItem
import com.calverex.smart.optimus.lock.api.zigbee.response.PasswordBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.scene.action.linkage.LinkageTypeViewHolder
import com.calverex.smart.scene.construct.extension.IconData
import com.calverex.smart.scene.construct.extension.ManualIconAdapter
import com.calverex.smart.scene.construct.extension.ManualPaletteAdapter
import com.calverex.smart.scene.construct.extension.PaletteData
import com.calverex.smart.scene.construct.extension.iconstyledialog.SceneSceneContentPaletteManager
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean
import com.calverex.smart.scene.home.optimize.DeviceFilterData
import com.calverex.smart.scene.home.optimize.DeviceFilterViewHolder
import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.RoomFilterViewHolder
import com.calverex.smart.sdk.optimus.lock.bean.ble.MemberInfoBean
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordBeanV3
import com.calverex.smart.sharedevice.ui.MatterSharedDetailActivity
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneViewHolder
import com.calverex.smart.widget.common.popover.ThingCommonPopoverAdapter
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.tuya.lock.demo.ble.activity.ShowCodeActivity
import com.tuya.lock.demo.ble.adapter.MemberListAdapter
import com.tuya.lock.demo.ble.adapter.OpModeListAdapter
import com.tuya.lock.demo.ble.adapter.PasswordOldOnlineListAdapter
import com.tuya.lock.demo.ble.adapter.PasswordProListAdapter
import com.tuya.lock.demo.common.bean.UnlockInfo
import com.tuya.lock.demo.common.bean.ZigbeeUnlockInfo
import com.tuya.lock.demo.common.utils.DialogUtils
import com.tuya.lock.demo.zigbee.adapter.PasswordListAdapter
import com.tuya.lock.demo.zigbee.adapter.`PasswordListAdapter$showDialog$1`
import app.device.DialogAction
import app.picker.FreezeClickListener
import app.picker.PasswordMenuClickListener

/**
 * Click listener that holds two objects and a position and runs the click action selected by
 * [selectorId] with them.
 */
class OnClickDispatcher(
    val helperArg0: Any?,
    val helperArgInt: Int,
    val helperArg1: Any?,
    val selectorId: Int,
) : View.OnClickListener {

    /**
     * Accepts the position third instead of second and otherwise forwards the same values, so
     * callers can build the dispatcher with either argument order.
     */
    constructor(helperArg0: Any?, helperArg1: Any?, helperArgInt: Int, selectorId: Int) : this(helperArg0, helperArgInt, helperArg1, selectorId)

    /**
     * helperArgInt is forwarded unchanged as the clicked item's position, and the view passed to
     * onClick goes to handlers that take one. A selectorId that does not match the stored types
     * throws ClassCastException on the first click.
     */
    override fun onClick(view: View) {
        when (selectorId) {
            0 -> {
                val adapter = helperArg0 as MemberListAdapter
                val bean = helperArg1 as MemberInfoBean
                val listener = adapter.listener
                // With no listener on the adapter the click does nothing; cases 1 and 19 behave
                // the same way.
                if (listener != null) {
                    val activity = listener.activity
                    // The last DialogAction argument is its own selector, not selectorId: cases
                    // 0–3 happen to pass the same number, but case 19 passes 7.
                    DialogUtils.showDialog(activity, DialogAction(activity, bean, helperArgInt, 0))
                }
            }
            1 -> {
                val adapter = helperArg0 as OpModeListAdapter
                val info = helperArg1 as UnlockInfo
                val listener = adapter.listener
                if (listener != null) {
                    val activity = listener.activity
                    DialogUtils.showDialog(activity, DialogAction(activity, info, helperArgInt, 1))
                }
            }
            2 -> {
                val adapter = helperArg0 as PasswordOldOnlineListAdapter
                val bean = helperArg1 as TempPasswordBeanV3
                // Here the listener must already be set, because `!!` throws NullPointerException
                // instead of skipping the click; case 3 follows the same rule.
                val activity = adapter.listener!!.activity
                DialogUtils.showDialog(activity, DialogAction(activity, bean, helperArgInt, 2))
            }
            3 -> {
                val adapter = helperArg0 as PasswordProListAdapter
                val item = helperArg1 as ProTempPasswordItem
                val activity = adapter.listener!!.activity
                DialogUtils.showDialog(activity, DialogAction(activity, item, helperArgInt, 3))
            }
            4 -> {
                val adapter = helperArg0 as SettingPermissionAdapter
                val entry = helperArg1 as Map.Entry<*, *>
                // The safe call drops the click when no item listener is set; otherwise the
                // listener receives the clicked view, the map entry and its position.
                adapter.onItemClickListener?.onItemClick(view, entry, helperArgInt)
            }
            5 -> {
                DevChooseRoomsAdapter.onRoomClick(helperArg0 as DevChooseRoomsAdapter, helperArg1 as DevChooseRoomsAdapter.RoomChooseUIItem, helperArgInt, view)
            }
            6 -> {
                DragRoomTextAdapter.onRoomItemClick(helperArg0 as DragRoomTextAdapter, helperArgInt, helperArg1 as DragRoomItem, view)
            }
            7 -> {
                AlarmDeviceListAdapter.onItemClick(helperArg0 as AlarmDeviceListAdapter, helperArgInt, helperArg1 as WarnDeviceBean.WarnDevice, view)
            }
            // The order differs from the neighbouring cases: helperArg0 is the WarnDeviceConfig
            // and helperArg1 the adapter.
            8 -> {
                AlarmListAdapter.onItemSelectClick(helperArg0 as WarnDeviceConfig, helperArg1 as AlarmListAdapter, helperArgInt, view)
            }
            // helperArg0 is the item click listener itself, not the view holder.
            9 -> MessageMarketingViewHolder.dispatchGoNextClick(helperArg0 as MessageListAdapter.OnItemClickListener, helperArg1 as MessageStatusBean, helperArgInt, view)
            10 -> {
                LinkageTypeViewHolder.onItemViewClick(helperArg0 as LinkageTypeViewHolder, helperArgInt, helperArg1 as ActionLinkeageBean, view)
            }
            11 -> ManualIconAdapter.onIconClick(helperArg0 as ManualIconAdapter, helperArg1 as IconData, helperArgInt, view)
            12 -> ManualPaletteAdapter.onPaletteClick(helperArg0 as ManualPaletteAdapter, helperArg1 as PaletteData, helperArgInt, view)
            // helperArg0 is the palette manager and helperArg1 its adapter, the reverse of what
            // the name order of the call suggests.
            13 -> SceneSceneContentPaletteManager.PaletteAdapter.onPaletteColorClicked(helperArg0 as SceneSceneContentPaletteManager, helperArgInt, helperArg1 as SceneSceneContentPaletteManager.PaletteAdapter, view)
            14 -> {
                DeviceFilterViewHolder.onItemClick(helperArg0 as DeviceFilterViewHolder, helperArg1 as DeviceFilterData, helperArgInt, view)
            }
            15 -> {
                RoomFilterViewHolder.onRoomClicked(helperArg0 as RoomFilterViewHolder, helperArg1 as RoomFilterData, helperArgInt, view)
            }
            16 -> {
                MatterSharedDetailActivity.onRemoveShareClick(helperArg0 as MatterSharedDetailActivity, helperArg1 as String, helperArgInt, view)
            }
            17 -> {
                SpacePageSceneViewHolder.showSceneMenu(helperArg0 as SpacePageSceneViewHolder, helperArg1 as SpacePageSceneSpaceLayoutUIModel, helperArgInt, view)
            }
            18 -> ThingCommonPopoverAdapter.onOptionClick(helperArg0 as ThingCommonPopoverAdapter, helperArgInt, helperArg1 as ThingCommonPopoverOption, view)
            19 -> {
                // Fully qualified because a different OpModeListAdapter is already imported for
                // case 1.
                val adapter = helperArg0 as com.tuya.lock.demo.zigbee.adapter.OpModeListAdapter
                val info = helperArg1 as ZigbeeUnlockInfo
                val listener = adapter.listener
                if (listener != null) {
                    val activity = listener.activity
                    DialogUtils.showDialog(activity, DialogAction(activity, info, helperArgInt, 7))
                }
            }
            else -> {
                // Reached for selectorId 20 and for any value outside 0–19.
                val adapter = helperArg0 as PasswordListAdapter
                val bean = helperArg1 as PasswordBean.DataBean
                // Only editable adapters get the action menu; otherwise the click shows the
                // password code.
                if (adapter.editable) {
                    val context = view.context
                    // A single menu listener, bound to this adapter, position and context, is
                    // shared by every row of the dialog.
                    val menuListener = `PasswordListAdapter$showDialog$1`(adapter, helperArgInt, context)
                    // The dialog is created before it is shown so that each row listener below can
                    // be handed this same instance.
                    val dialog = AlertDialog.Builder(context).create()
                    dialog.setTitle(context.getString(R.string.zigbee_select_function))
                    // The view is inflated without a parent; setView below attaches it to the
                    // dialog.
                    val dialogView = LayoutInflater.from(context).inflate(R.layout.zigbee_dialog_list, null)
                    // One-time passwords can neither be edited nor frozen.
                    val oneTime = bean.oneTime == 1
                    val editView: View = dialogView.findViewById<TextView>(R.id.edit_view)
                    // Row listeners carry fixed selectors: 0 for edit, 1 for delete, 2 for rename
                    // and 3 for show code.
                    editView.setOnClickListener(PasswordMenuClickListener(menuListener, bean, dialog, 0))
                    dialogView.findViewById<View>(R.id.delete_view).setOnClickListener(PasswordMenuClickListener(menuListener, bean, dialog, 1))
                    val freezeView = dialogView.findViewById<TextView>(R.id.freeze_view)
                    // The separator line is hidden or shown together with the freeze row, so no
                    // stray divider remains.
                    if (oneTime) {
                        freezeView.visibility = View.GONE
                        dialogView.findViewById<View>(R.id.freeze_view_line).visibility = View.GONE
                    } else {
                        freezeView.visibility = View.VISIBLE
                        dialogView.findViewById<View>(R.id.freeze_view_line).visibility = View.VISIBLE
                    }
                    // Defaults to freezing and becomes false only in phase 3.
                    var freeze = true
                    // A password in phase 3 is offered unfreezing instead of freezing.
                    if (bean.phase == 3) {
                        freezeView.text = context.getString(R.string.zigbee_unfreeze)
                        editView.visibility = View.GONE
                        freeze = false
                    } else {
                        freezeView.text = context.getString(R.string.zigbee_freeze)
                        if (oneTime) {
                            editView.visibility = View.GONE
                        } else {
                            editView.visibility = View.VISIBLE
                        }
                    }
                    // Built after the phase check, so the listener captures the final freeze
                    // value.
                    freezeView.setOnClickListener(FreezeClickListener(menuListener, bean, freeze, dialog))
                    dialogView.findViewById<View>(R.id.rename_view).setOnClickListener(PasswordMenuClickListener(menuListener, bean, dialog, 2))
                    dialogView.findViewById<View>(R.id.showCode_view).setOnClickListener(PasswordMenuClickListener(menuListener, bean, dialog, 3))
                    // setView has to be called before show for the inflated rows to appear.
                    dialog.setView(dialogView)
                    dialog.show()
                } else {
                    // The whole bean is serialized with JSON.toJSONString and passed to
                    // ShowCodeActivity as a single string.
                    ShowCodeActivity.start(view.context, JSON.toJSONString(bean))
                }
            }
        }
    }
}
