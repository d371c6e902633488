/*
 * Connects two callbacks, a room-item click and a dialog cancel, to static handlers, and passes
 * each one the same shared target reference so that both act on one holder.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.search.result.ui.adapter.BindRoomItemAdapter
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.sharemanager.ui.ShareUIManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import kotlin.jvm.internal.Ref

class RoomBindClickListener(
    val target: Ref.ObjectRef<*>,
    val mode: Int
) : BindRoomItemAdapter.OnItemClickListener,
    FamilyDialogUtils.CancelListener {
    override fun onCancleClick() {
        // Mode 1 sends the cancel to the dialog-specific share handler. Any other value, 0
        // included, goes to the general share cancel.
        when (mode) {
            1 -> {
                ShareUIManager.onShareDialogCancel(target)
            }

            else -> {
                ShareUIManager.onShareCancel(target)
            }
        }

    }

    override fun onItemClick(bean: RelationBean?) {
        // The bean may be null and is passed on unchanged, along with the target.
        SearchDeviceListPresenter.setRelationInfo(target, bean)
    }
}
