/*
 * Lists five permission rows, each with a title, an explanatory tip and a right-hand status text.
 * The rows come from the init block, not from the caller's list, and bindData only renders them.
 */
package com.sytanix.main.ui.adapter

import android.content.Context

import com.sytanix.baselib.utils.LocationUtils
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R
import com.sytanix.main.model.bean.PrivacyPerm
import com.sytanix.main.utils.MainUtil

class PrivacyPermAdapter(mContext: Context, list: ArrayList<PrivacyPerm>) :
        CommonAdapter<PrivacyPerm>(mContext, list, R.layout.item_privacy_perm) {

    /**
     * mData is cleared and refilled in a fixed order: notifications, location service, photo
     * reading, camera and Bluetooth. Each enabled flag is read only once, here, so a later change
     * in system settings shows only when a new adapter is built.
     */
    init {
        mData.clear()
        mData.add(PrivacyPerm(mContext.getString(com.sytanix.common.resource.R.string.access_nofity_perm), mContext.getString(com.sytanix.common.resource.R.string.tip_notify_perm), MainUtil.areNotificationsEnabled(mContext)))
        mData.add(PrivacyPerm(mContext.getString(com.sytanix.common.resource.R.string.access_location_perm), mContext.getString(com.sytanix.common.resource.R.string.tip_location_perm), LocationUtils.isLocServiceEnable()))
        mData.add(PrivacyPerm(mContext.getString(com.sytanix.common.resource.R.string.access_photo_perm), mContext.getString(com.sytanix.common.resource.R.string.tip_photo_perm), MainUtil.isHasReadPicPerm(mContext)))
        mData.add(PrivacyPerm(mContext.getString(com.sytanix.common.resource.R.string.access_camera_perm), mContext.getString(com.sytanix.common.resource.R.string.tip_camera_perm), MainUtil.isHasCameraPerm(mContext)))
        mData.add(PrivacyPerm(mContext.getString(com.sytanix.common.resource.R.string.access_bluetooth_perm), mContext.getString(com.sytanix.common.resource.R.string.tip_bluetooth_perm), MainUtil.isHasBlueToothPerm(mContext)))
    }

    override fun bindData(holder: ViewHolder, data: PrivacyPerm, position: Int) {
        holder.setText(R.id.tvTitle, data.title)
        holder.setText(R.id.tvTip, data.tip)
        // An enabled row shows the already_start_use string, and any other row shows the go_set
        // string.
        holder.setText(R.id.tvRight, if (data.enable) mContext.getString(com.sytanix.common.resource.R.string.already_start_use) else mContext.getString(com.sytanix.common.resource.R.string.go_set))
    }

}
