package com.calverex.sdk.device.filetrans

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.log.IThingLogPlugin
import kotlin.math.roundToLong

/**
 * 文件传输数据上报帮助类
 */
object FileTransferStatHelper {
    const val TAG = "FileTransferStatHelper"
    
    /** 数据上报的事件ID */
    const val EVENT_ID = "thing_89oAAMagwam1KxZEyZ2g2cdzLsuDoqjG"
    
    /** 传输成功状态 */
    const val SUCCESS = 1
    
    /** 传输失败状态 */
    const val FAILURE = 0

    /**
     * 日志插件实例
     */
    val thingLogPlugin: IThingLogPlugin? by lazy {
        PluginManager.service(IThingLogPlugin::class.java)
    }

    /**
     * 记录传输成功事件
     * 
     * @param devId 设备ID
     * @param pid 产品ID
     * @param fid 文件ID
     * @param channelType 传输通道类型
     * @param fileSize 文件大小
     * @param timeInSeconds 传输耗时
     */
    fun reportTransferSuccess(
        devId: String,
        pid: String, 
        fid: String,
        channelType: Int,
        fileSize: Long,
        timeInSeconds: Double
    ) {
        // 平均传输速率，耗时不大于0时记为0
        val tput = if (timeInSeconds > 0.0) (fileSize / timeInSeconds).roundToLong() else 0L
        logEvent(
            devId = devId,
            pid = pid,
            fid = fid,
            channelType = channelType,
            avgTput = tput,
            fileSize = fileSize.toString(),
            allTime = "%.2f".format(timeInSeconds),
            isSucc = SUCCESS,
            errorCode = ""
        )
    }

    /**
     * 记录传输失败事件
     * 
     * @param devId 设备ID
     * @param pid 产品ID
     * @param fid 文件ID
     * @param channelType 传输通道类型
     * @param fileSize 文件大小
     * @param timeInSeconds 传输耗时
     * @param errorCode 错误码
     */
    fun reportTransferFailure(
        devId: String,
        pid: String,
        fid: String,
        channelType: Int,
        fileSize: Long,
        timeInSeconds: Double,
        errorCode: String
    ) {
        logEvent(
            devId = devId,
            pid = pid,
            fid = fid,
            channelType = channelType,
            avgTput = 0,
            fileSize = fileSize.toString(),
            allTime = "%.2f".format(timeInSeconds),
            isSucc = FAILURE,
            errorCode = errorCode
        )
    }

    /**
     * 记录上报文件传输事件
     * 
     * @param devId 设备ID
     * @param pid 产品ID
     * @param fid 文件ID
     * @param channelType 传输通道类型
     * @param avgTput 平均传输速率
     * @param fileSize 文件大小
     * @param allTime 传输总耗时
     * @param isSucc 是否成功
     * @param errorCode 错误码
     */
    fun logEvent(
        devId: String,
        pid: String,
        fid: String,
        channelType: Int,
        avgTput: Long,
        fileSize: String,
        allTime: String,
        isSucc: Int,
        errorCode: String
    ) {
        val data = HashMap<String, Any>().apply {
            put("devId", devId)
            put("pid", pid)
            put("fid", fid)
            put("channelType", channelType)
            put("avgTput", avgTput)
            put("fileSize", fileSize)
            put("allTime", allTime)
            put("isSucc", isSucc)
            put("errorCode", errorCode)
        }

        L.d(TAG, "Logging event -> eventId: $EVENT_ID, data: $data")
        thingLogPlugin?.event(EVENT_ID, data)
    }
}
