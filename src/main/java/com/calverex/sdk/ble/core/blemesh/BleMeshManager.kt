/*
 * Keeps one process-wide mesh record and a one-byte network id derived from its app key. Creating
 * a mesh goes to the business layer with a listener that, on success, feeds the returned record
 * back through updateBleMeshBean, the same path external updates use. Only the first list element
 * is stored, and the id is recomputed only when that element carries a non-empty app key, so it
 * can keep an older value. Lookups return the stored record only when the requested mesh id
 * matches.
 */
package com.calverex.sdk.ble.core.blemesh

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.bluetooth.ByteUtils2
import com.calverex.sdk.bluetooth.MeshBusiness
import com.calverex.smart.android.blemesh.ble.IBleMeshManager
import com.calverex.smart.android.common.utils.AESECBUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.BleMeshBean

object BleMeshManager : IBleMeshManager {
    private const val TAG = "BleMeshManager"

    /**
     * Created on first use, so no business object exists until createBleMesh is called.
     */
    private val business by lazy {
        MeshBusiness()
    }

    var bleMeshBean: BleMeshBean? = null

    /**
     * Stays 0 until a record with a non-empty app key is processed; a later keyless record or a
     * failed encryption leaves the previous value.
     */
    var nid: Byte = 0

    // The network id is the first byte of "net_id_calculate" encrypted with the app key
    private fun calculateNid(appKeyStr: String?) {
        if (appKeyStr.isNullOrEmpty()) {
            return
        }
        try {
            val appKeyData = "net_id_calculate".toByteArray(Charsets.UTF_8)
            // The hex app key string is turned into raw key bytes, and only the first ciphertext
            // byte is kept.
            nid = AESECBUtil.encrypt(appKeyData, ByteUtils2.hexStringToBytes(appKeyStr))[0]

            L.i(
                TAG,
                "calculateNid, nid:$nid"
            )
        } catch (e: Exception) {
            // Failures are swallowed here, so nid keeps its prior value.
            e.printStackTrace()
        }

    }

    override fun createBleMesh(
        devId: Long,
        callback: IThingResultCallback<BleMeshBean?>?
    ) {
        business.createBleMesh(devId, CreateBleMeshListener(callback))
    }

    internal fun updateBleMeshBean(
        bleMeshBeans: List<BleMeshBean?>?,
        isUpdateByCreate: Boolean
    ) {
        LogUtils.logInfoFlag(
            "updateBleMeshBean, isUpdateByCreate:",
            TAG,
            isUpdateByCreate
        )
        // A null or empty list leaves both the stored record and nid untouched.
        if (bleMeshBeans.isNullOrEmpty()) {
            L.e(
                TAG,
                "updateBleMeshBean error , the bleMeshBeans is empty"
            )
            return
        }
        // The first element may itself be null, which clears the record but not nid.
        bleMeshBean = bleMeshBeans[0]

        bleMeshBean?.let {
            L.i(
                TAG,
                "updateBleMeshBean, meshId:${it.meshId}"
            )
            if (!it.appKey.isNullOrEmpty()) {
                calculateNid(it.appKey)
            }
        }
    }

    override fun updateBleMeshBean(bleMeshBeans: List<BleMeshBean>?) {
        updateBleMeshBean(bleMeshBeans, false)
    }

    override fun getBleMeshBean(meshId: String?): BleMeshBean? {
        // Two nulls also compare equal, so a null meshId returns a stored record whose meshId is
        // null.
        return if (meshId == bleMeshBean?.meshId) bleMeshBean else null
    }


}
