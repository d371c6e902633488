/*
 * Builds and shows the bottom-sheet dialog for sharing a family-member invitation. A horizontal
 * list shows the share ways chosen by reInvite; tapping one closes the sheet and passes the share
 * type to the caller's listener. A label shows the current role name from
 * InviteMemberRoleViewModel. An observer refreshes that label and is removed when the sheet's view
 * detaches. Tapping the label opens the role picker at once on a re-invite, or otherwise first
 * fetches the role list in the activity's lifecycle scope.
 */
package com.calverex.smart.family.base.share

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.family.familymember.activity.BaseRightSettingActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.sharemanager.ui.ShareToolHelper
import com.calverex.smart.sharemanager.ui.adapter.ShareWayDelegate
import com.calverex.smart.sharemanager.ui.widget.DividerListItemDecoration
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

object ShareUtil {

    private fun dismissAndShare(
        dialog: ThingCommonDialog?,
        listener: ShareItemClickListener,
        type: ShareType?
    ) {

        dialog?.dismiss()
        // Dismissing first means the sheet is already closed when the listener acts on the chosen
        // type.
        listener.onShareItemClick(type)
    }

    fun showShareInviteMemberDialog(
        activity: BaseRightSettingActivity,
        inviteMemberRoleViewModel: InviteMemberRoleViewModel,
        reInvite: Boolean = false,
        listener: ShareItemClickListener
    ) {

        // Declared as a nullable var before the item callback is built because the lambda captures
        // the variable itself. By the time an item is tapped, it holds the dialog created at the
        // end of this method.
        var mShareWayChooseDialog: ThingCommonDialog? = null

        val shareView =
            activity.layoutInflater.inflate(R.layout.family_layout_share_invite_member, null)

        val rcvShareWay = shareView.findViewById<RecyclerView>(R.id.rcvShareWay)
        rcvShareWay.addItemDecoration(DividerListItemDecoration(activity, 10))

        val recyclerViewManager = RecyclerViewManager()
        recyclerViewManager.init(
            rcvShareWay,
            listOf(ShareWayDelegate(activity, ShareItemClickListener { type ->
                dismissAndShare(mShareWayChooseDialog, listener, type)
            })),
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        )

        // reInvite decides which share types ShareToolHelper returns, and toList gives the manager
        // a List.
        val shareWayItems = ShareToolHelper.getShareTypeItems(reInvite).toList()

        recyclerViewManager.updateDataNotify(shareWayItems)

        val tvRoleName = shareView.findViewById<TextView>(R.id.tvRoleName)
        tvRoleName.text = inviteMemberRoleViewModel.getCurrRoleName()

        val selectRoleData = inviteMemberRoleViewModel.selectRoleData

        // The observer is bound to the activity's lifecycle and removed when the sheet's view
        // leaves the window. It keeps the label in step when the role changes while the sheet is open.
        val roleObserver = Observer<Any?> {
            tvRoleName.text = inviteMemberRoleViewModel.getCurrRoleName()
        }
        selectRoleData.observe(activity, roleObserver)
        shareView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                // Without this, the observer stays registered until the activity is destroyed and
                // keeps a reference to the sheet's label.
                selectRoleData.removeObserver(roleObserver)
            }
        })

        tvRoleName.setOnClickListener {
            // On a re-invite the picker uses the role list already held in the view model.
            // Otherwise the list is fetched first in the activity's lifecycleScope, so the request
            // ends if the activity is destroyed.
            if (reInvite) {
                showRoleSelectDialog(activity, inviteMemberRoleViewModel)
            } else {
                activity.lifecycleScope.launch {
                    inviteMemberRoleViewModel.getFamilyRoleListFlow()
                        .onStart { onStartShareRoleList(activity) }
                        .collect {
                            collectShareRoleList(inviteMemberRoleViewModel, activity, it)
                        }
                }
            }
        }

        // The positive button carries the cancel label. Choosing a share way dismisses the sheet
        // through dismissAndShare.
        mShareWayChooseDialog = ThingCommonDialog.Builder(activity)
            .setCustomView(shareView)
            .setFromBottom(true)
            .setCancelable(false)
            .setTitle(getResString(R.string.family_share_invite_title))
            .setPositiveButton(getResString(R.string.cancel))
            .create()

        mShareWayChooseDialog?.show()
    }

    private fun showRoleSelectDialog(
        activity: BaseRightSettingActivity,
        inviteMemberRoleViewModel: InviteMemberRoleViewModel
    ) {
        // Passes the editor's role, the selected role code, the custom role id (null when no
        // custom role is set) and a new copy of the home's role list taken from the view model.
        activity.showRightSettingDialog(
            activity,
            inviteMemberRoleViewModel.editorRole,
            inviteMemberRoleViewModel.getSelectRole(),
            inviteMemberRoleViewModel.getCustomRoleId(),
            inviteMemberRoleViewModel.getHomeRoleList()
        )

    }
}
