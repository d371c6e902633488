/*
 * @Keep stops R8/ProGuard from stripping or renaming this class. It holds a batch OTA listing: its
 * state, group, a nullable supportGroup flag, the devices and their upgrade info.
 */
package com.calverex.smart.device.ota.bean

import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.UpgradeInfoBean

@Keep
data class BatchOtaDevListBean(val state: String,
                               val group: String,
                               val supportGroup: Boolean?,
                               val deviceList: ArrayList<UpdateDev>,
                               val upgradeList : List<UpgradeInfoBean>)
