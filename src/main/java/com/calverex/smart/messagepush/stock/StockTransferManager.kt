/*
 * Encodes stock watch-list operations into byte packets, sends them to a BLE device through the
 * transparent data channel, and decodes the device's replies into Handler messages. Each outgoing
 * call (sync, add, delete, sort, query, refresh reply) runs in its own coroutine on
 * Dispatchers.Default. It suspends in publishTransparentData until the send listener fires, then
 * calls onSuccess or onFailure with only that send outcome. The device's own verdict arrives later
 * through the listener registered at construction, which routes on the reply's first byte and
 * posts a Message whose what is that opcode in decimal (0, 1, 2, 3, 16 or 17), with a Bundle
 * holding deviceId, success and details. Packets carry an MD5 over the stocks' symbols and names.
 */
package com.calverex.smart.messagepush.stock

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DeviceDataBean
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.messagepush.api.bean.StockBean
import com.calverex.smart.messagepush.utils.mapToBundle
import com.calverex.smart.messagepush.utils.toByteArray
import com.calverex.smart.messagepush.utils.toInt
import com.calverex.smart.messagepush.utils.toMD5
import com.calverex.smart.messagepush.utils.toPrintStr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

/**
 * # Description 股票蓝牙传输管理, bytes编解码等
 */
class StockTransferManager(private val mHandler: Handler) {

    /**
     * Set once by init() during construction; every send goes through it, and the listener
     * registered on it is the only source of device replies.
     */
    private lateinit var thingBleManager: IThingBleManager

    init {
        init()
    }

    /**
     * Registers the reply listener. Nothing here unregisters it, so each new instance adds one
     * more listener to the manager it obtains.
     */
    private fun init() {
        thingBleManager = PluginManager.service(IThingBlePlugin::class.java).thingBleManager
        thingBleManager.registerBleRespListener(object : OnBleToDeviceListener {
            override fun onReceive(deviceId: String?, requestParams: DeviceDataBean?) {
                L.i(TAG, "registerBleRespListener onReceive deviceId:$deviceId, bleResponse:$requestParams")
                // A reply without a device id, without a payload bean or with zero payload bytes
                // is dropped without posting anything.
                if (TextUtils.isEmpty(deviceId) || null == requestParams) {
                    return
                }
                if (requestParams.data.isEmpty()) {
                    return
                }

                // The first byte is the opcode, and each branch posts with what set to the same
                // value in decimal; for example, 0x10 goes to addStockCallback and posts what=16.
                // Unknown opcodes are ignored.
                when (requestParams.data[0]) {
                    0x00.toByte() -> {/*同步股票转义bytes*/ deviceId?.let {syncStockInfoCallback(it, requestParams.data) }}
                    0x01.toByte() -> {//查询股票信息转透响应
                        deviceId?.let {queryStockInfoCallback(it, requestParams.data) }
                    }

                    0x02.toByte() -> {//股票排序转透响应
                        deviceId?.let {sortStocksCallback(it, requestParams.data) }
                    }

                    0x03.toByte() -> {/*收到设备主动更新转义bytes*/ deviceId?.let {deviceRequestUpdate(it, requestParams.data) }}
                    0x10.toByte() -> {//添加股票转义bytes
                        deviceId?.let {addStockCallback(it, requestParams.data) }
                    }

                    0x11.toByte() -> {//删除股票转义反馈
                        deviceId?.let {deleteStockCallback(it, requestParams.data) }
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * Turns a sync reply into a what=0 message. Byte 1 is the status: 0 means success, 1 means an
     * MD5 mismatch on the device and 2 means storage is full.
     */
    private fun syncStockInfoCallback(deviceId: String, response: ByteArray) {
        LogUtils.logDebugTriple("syncStockInfoCallback(deviceId:", deviceId, ")", TAG)

        // A reply holding only the opcode cannot carry a status, so it is reported as a malformed
        // device report.
        if (response.size < 2) {
            sendMessage(
                0, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }

        // Status values other than 0, 1 and 2 fall through without any message, so code waiting on
        // what=0 receives nothing.
        when (response[1]) {
            0x00.toByte() -> sendMessage(
                0, mapOf(
                    "deviceId" to deviceId,
                    "success" to true,
                )
            )

            0x01.toByte() -> sendMessage(
                0, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_SYNC_STOCKS_MD5_VALIDATION_FAILED.first,
                    "msg" to StockConstant.ERROR_CODE_SYNC_STOCKS_MD5_VALIDATION_FAILED.second
                )
            )

            0x02.toByte() -> sendMessage(
                0, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_SYNC_STOCKS_STORAGE_LIMIT_EXCEEDED.first,
                    "msg" to StockConstant.ERROR_CODE_SYNC_STOCKS_STORAGE_LIMIT_EXCEEDED.second
                )
            )
        }
    }

    /**
     * Same layout as the sync reply, posted as what=16. Status 1 means the device has no room for
     * the added stock, and any other nonzero status posts nothing.
     */
    private fun addStockCallback(deviceId: String, response: ByteArray) {
        LogUtils.logDebugTriple("addStockCallback(deviceId:", deviceId, ")", TAG)

        if (response.size < 2) {
            sendMessage(
                16, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }

        when (response[1]) {
            0x00.toByte() -> sendMessage(
                16, mapOf(
                    "deviceId" to deviceId,
                    "success" to true,
                )
            )

            0x01.toByte() -> sendMessage(
                16, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_ADD_STOCK_STORAGE_LIMIT_EXCEEDED.first,
                    "msg" to StockConstant.ERROR_CODE_ADD_STOCK_STORAGE_LIMIT_EXCEEDED.second
                )
            )
        }
    }

    /**
     * Posted as what=17. Status 1 means the device did not find the stock to delete, and other
     * nonzero statuses post nothing.
     */
    private fun deleteStockCallback(deviceId: String, response: ByteArray) {
        LogUtils.logDebugTriple("deleteStockCallback(deviceId:", deviceId, ")", TAG)

        if (response.size < 2) {
            sendMessage(
                17, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }

        when (response[1]) {
            0x00.toByte() -> sendMessage(
                17, mapOf(
                    "deviceId" to deviceId,
                    "success" to true,
                )
            )

            0x01.toByte() -> sendMessage(
                17, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DELETE_STOCK_DATA_NOT_FOUND.first,
                    "msg" to StockConstant.ERROR_CODE_DELETE_STOCK_DATA_NOT_FOUND.second
                )
            )
        }
    }

    /**
     * Posted as what=2. Status 1 means the device could not find the data to sort, and other
     * nonzero statuses post nothing.
     */
    private fun sortStocksCallback(deviceId: String, response: ByteArray) {
        LogUtils.logDebugTriple("sortStocksCallback(deviceId:", deviceId, ")", TAG)

        if (response.size < 2) {
            sendMessage(
                2, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }

        when (response[1]) {
            0x00.toByte() -> sendMessage(
                2, mapOf(
                    "deviceId" to deviceId,
                    "success" to true,
                )
            )

            0x01.toByte() -> sendMessage(
                2, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_SORT_STOCKS_DATA_NOT_FOUND.first,
                    "msg" to StockConstant.ERROR_CODE_SORT_STOCKS_DATA_NOT_FOUND.second
                )
            )
        }
    }

    /**
     * Parses the query reply, which must hold at least 25 bytes: the opcode, a 4-byte pkgLen, a
     * 4-byte pkgSize and a 16-byte MD5.
     */
    private fun queryStockInfoCallback(deviceId: String, response: ByteArray) {
        LogUtils.logDebugTriple("queryStockInfoCallback(deviceId:", deviceId, ")", TAG)

        if (response.size < 25) {
            sendMessage(
                1, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }

        // Bytes 1..4 and 5..8 are decoded by the toInt helper. The MD5 at bytes 9..24 goes into
        // the Bundle raw, in the same byte-array form that syncAllStocks and syncDiffStocks take
        // as originalMd5.
        val pkgLen = response.copyOfRange(1, 5).toInt()
        val pkgSize = response.copyOfRange(5, 9).toInt()
        val md5 = response.copyOfRange(9, 25)
        sendMessage(
            1, mapOf(
                "deviceId" to deviceId,
                "success" to true,
                "pkgLen" to pkgLen,
                "pkgSize" to pkgSize,
                "md5" to md5
            )
        )
    }


    /**
     * Decodes a device-initiated update into StockBeans that hold only symbols, and posts them as
     * what=3.
     */
    private fun deviceRequestUpdate(deviceId: String, response: ByteArray) {
        L.d(TAG, "deviceRequestUpdate(deviceId:$deviceId)")
        val stocks = ArrayList<StockBean>()

        // 每条记录：1字节长度 + symbol字节
        var index = 1
        while (index < response.size) {
            // Each record is a one-byte length followed by that many bytes of UTF-16BE symbol. For
            // example, with 04 00 41 00 42 after the opcode, the length 4 is read at index 1,
            // bytes 2..5 decode to "AB", and index moves to 6, which ends the loop.
            val length = response.copyOfRange(index, index + 1).toInt()
            index++
            if (index + length > response.size) {
                // A length running past the end means a truncated packet. The whole update is
                // discarded and no message is posted, not even a failure.
                L.w(TAG, "deviceRequestUpdate(deviceId:$deviceId) response:$response")
                return
            }
            val stock = stockBytesToStockBean(response.copyOfRange(index, index + length))
            stocks.add(stock)
            index += length
        }

        sendMessage(
            3, mapOf(
                "deviceId" to deviceId,
                "success" to true,
                "stocks" to stocks
            )
        )
    }

    /**
     * Sends the full stock list as a sync packet of type 0x01. The pkgSize argument is written
     * into the packet's package-number slot.
     */
    fun syncAllStocks(
        deviceId: String,
        pkgSize: Int,
        originalMd5: ByteArray,
        stocks: List<StockBean>?,
        onSuccess: () -> Unit,
        onFailure: (code: Int, msg: String?) -> Unit
    ) {
        L.i(TAG, "syncStocks(deviceId:$deviceId, pkgSize:$pkgSize, originalMd5:$originalMd5, stocks:$stocks)")
        // Each call creates a new MainScope switched to Dispatchers.Default, so encoding and
        // hashing stay off the main thread. The callbacks below also run on that background
        // dispatcher, so UI work in them must switch threads. Nothing here cancels the scope.
        MainScope().launch(Dispatchers.Default) {
            val data = stocksToBytes(stocks)
            // The MD5 covers only symbols and names, so a list whose prices changed but whose
            // symbols and names did not hashes the same as before.
            val md5 = getMd5(stocks)
            val sendData = getSyncPkgData(0x01, pkgSize, md5, data)
            // 检查设备收到数据后上报md5
            if (compareMd5ForSync(deviceId, originalMd5, md5)) {
                // A matching MD5 means a what=0 success message has already been posted. Nothing
                // is sent, and neither onSuccess nor onFailure is called.
                return@launch
            }
            // Suspends until the BLE layer reports the send. Success here only means the packet
            // was handed over; the device's verdict arrives later as a what=0 message.
            val resumeData = publishTransparentData(deviceId, sendData)
            CommonUtils.logDebugConcat("syncStocks sendData:", sendData.toPrintStr(), TAG)
                
            if (resumeData.success) {
                onSuccess()
            } else {
                onFailure(resumeData.code, resumeData.msg)
            }
        }
    }

    /**
     * Same flow as syncAllStocks, but with sync type byte 0x02. The MD5 is computed over exactly
     * the stocks passed in and compared with originalMd5.
     */
    fun syncDiffStocks(
        deviceId: String,
        pkgSize: Int,
        originalMd5: ByteArray,
        stocks: List<StockBean>,
        onSuccess: () -> Unit,
        onFailure: (code: Int, msg: String?) -> Unit
    ) {
        L.i(TAG, "syncDiffStocks(deviceId:$deviceId, pkgSize:$pkgSize, originalMd5:$originalMd5, stocks:$stocks)")
        MainScope().launch(Dispatchers.Default) {
            val data = stocksToBytes(stocks)
            val md5 = getMd5(stocks)
            val sendData = getSyncPkgData(0x02, pkgSize, md5, data)
            // 检查设备收到数据后上报md5
            if (compareMd5ForSync(deviceId, originalMd5, md5)) {
                return@launch
            }
            val resumeData = publishTransparentData(deviceId, sendData)
            CommonUtils.logDebugConcat("syncDiffStocks sendData:", sendData.toPrintStr(), TAG)
                
            if (resumeData.success) {
                onSuccess()
            } else {
                onFailure(resumeData.code, resumeData.msg)
            }
        }
    }

    /**
     * Sends one stock with opcode 0x10. The MD5 describes the list after adding, while the data
     * holds only the new stock's record.
     */
    fun addStock(
        deviceId: String,
        addStock: StockBean,
        originalStocks: List<StockBean>,
        onSuccess: () -> Unit,
        onFailure: (code: Int, msg: String?) -> Unit
    ) {
        L.i(TAG, "addStock(deviceId:$deviceId, addStock:$addStock, originalStocks:$originalStocks)")
        MainScope().launch(Dispatchers.Default) {
            // The list is copied so the caller's list is not modified. The new stock goes last,
            // and position matters because getMd5 concatenates in list order.
            val stocks: MutableList<StockBean> = ArrayList(originalStocks)
            stocks.add(addStock)
            val md5 = getMd5(stocks)
            CommonUtils.logDebugConcat("addStock MD5:", md5.toPrintStr(), TAG)
            val data = stocksToBytes(java.util.ArrayList<StockBean>().apply { add(addStock) })
            CommonUtils.logDebugConcat("addStock data:", data.toPrintStr(), TAG)
            // This layout differs from the sync packet: opcode, data length, MD5, then data, with
            // no package number.
            val sendData = byteArrayOf(0x10.toByte()) + data.size.toByteArray() + md5 + data
            CommonUtils.logDebugConcat("addStock sendData:", sendData.toPrintStr(), TAG)
            val resumeData = publishTransparentData(deviceId, sendData)
            if (resumeData.success) {
                onSuccess()
            } else {
                onFailure(resumeData.code, resumeData.msg)
            }
        }
    }

    /**
     * Deletes by symbol with opcode 0x11. The MD5 describes the list after removal, and the data
     * is only the removed stock's length-prefixed symbol.
     */
    fun deleteStock(
        deviceId: String,
        delStock: StockBean,
        originalStocks: List<StockBean>,
        onSuccess: () -> Unit,
        onFailure: (code: Int, msg: String?) -> Unit
    ) {
        L.i(TAG, "deleteStock(deviceId:$deviceId, delStock:$delStock, originalStocks:$originalStocks)")
        MainScope().launch(Dispatchers.Default) {
            val stocks: MutableList<StockBean> = ArrayList(originalStocks)
            // 遍历查找并移除
            val index = stocks.indexOfFirst { it.symbol.equals(delStock.symbol) }
            // A symbol missing from the local list counts as done: onSuccess runs and nothing is
            // sent. Otherwise only the first stock with an equal symbol is removed.
            if (index < 0) {
                onSuccess()
                return@launch
            } else {
                stocks.removeAt(index)
                val md5 = getMd5(stocks)
                CommonUtils.logDebugConcat("deleteStock md5:", md5.toPrintStr(), TAG)
                
                val data = stockSymbolToBytes(delStock)
                CommonUtils.logDebugConcat("deleteStock data:", data.toPrintStr(), TAG)
                val sendData = byteArrayOf(0x11.toByte()) + data.size.toByteArray() + md5 + data
                CommonUtils.logDebugConcat("deleteStock sendData:", sendData.toPrintStr(), TAG)
                val resumeData = publishTransparentData(deviceId, sendData)
                if (resumeData.success) {
                    onSuccess()
                } else {
                    onFailure(resumeData.code, resumeData.msg)
                }
                return@launch
            }
        }
    }

    /**
     * Sends the new order with opcode 0x02: every symbol as a length-prefixed UTF-16BE record,
     * plus the MD5 of the full list in this order.
     */
    fun sortStock(
        deviceId: String,
        stocks: List<StockBean>,
        onSuccess: () -> Unit,
        onFailure: (code: Int, msg: String?) -> Unit
    ) {
        L.i(TAG, "sortStock(deviceId:$deviceId, stocks:$stocks)")
        MainScope().launch(Dispatchers.Default) {
            // 实际拼接顺序：消息类型 + 数据长度 + md5 + 数据
            val data = stockSymbolToBytes(stocks)
            CommonUtils.logDebugConcat("sortStock data:", data.toPrintStr(), TAG)
            // Order changes the hash because getMd5 concatenates in list order. For example,
            // symbols A and B with no names hash "AB" in one order and "BA" in the other.
            val currentDataMd5 = getMd5(stocks)
            CommonUtils.logDebugConcat("sortStock md5:", currentDataMd5.toPrintStr(), TAG)
            val sendData = byteArrayOf(0x02.toByte()) + data.size.toByteArray() + currentDataMd5 + data
            CommonUtils.logDebugConcat("sortStock sendData:", sendData.toPrintStr(), TAG)
            val resumeData = publishTransparentData(deviceId, sendData)
            if (resumeData.success) {
                onSuccess()
            } else {
                onFailure(resumeData.code, resumeData.msg)
            }
        }
    }

    /**
     * Sends the single opcode byte 0x01. The device's package length, size and MD5 come back later
     * as a what=1 message.
     */
    fun queryStockInfo(
        deviceId: String,
        onSuccess: () -> Unit,
        onFailure: (code: Int, msg: String?) -> Unit
    ) {
        L.i(TAG, "queryStockInfo(deviceId:$deviceId)")
        MainScope().launch(Dispatchers.Default) {
            val sendData = byteArrayOf(0x01.toByte())
            val resumeData = publishTransparentData(deviceId, sendData)
            if (resumeData.success) {
                onSuccess()
            } else {
                onFailure(resumeData.code, resumeData.msg)
            }
        }
    }

    /**
     * Answers a device-initiated update (opcode 0x03) with one status byte.
     */
    fun responseDeviceRefresh(
        deviceId: String,
        status: Int,
        onSuccess: () -> Unit,
        onFailure: (code: Int, msg: String?) -> Unit
    ) {
        L.i(TAG, "responseDeviceRefresh(deviceId:$deviceId, status:$status)")
        MainScope().launch(Dispatchers.Default) {
            // toByte keeps only the low eight bits of status, so only 0..255 arrive unchanged; for
            // example, 256 is sent as 0.
            val sendData = byteArrayOf(0x03.toByte(), status.toByte())
            val resumeData = publishTransparentData(deviceId, sendData)
            if (resumeData.success) {
                onSuccess()
            } else {
                onFailure(resumeData.code, resumeData.msg)
            }
        }
    }

    /**
     * @param type 同步类型
     * @param pkgNo 分包号
     * @param md5 当前数据的md5
     * @param data 数据
     */
    internal fun getSyncPkgData(
        type: Byte,
        pkgNo: Int,
        md5: ByteArray,
        data: ByteArray
    ): ByteArray {
        // Sync layout: 0x00, the sync type, the data length, the MD5, the package number, then the
        // encoded stocks. The widths of the length and number fields come from the toByteArray
        // helper.
        return byteArrayOf(0x00.toByte(), type) // 头部data：2B
            .plus(data.size.toByteArray()) // 数据长度
            .plus(md5)
            .plus(pkgNo.toByteArray())
            .plus(data)
    }

    /**
     * Encodes each stock as a record. A leading length byte counts the rest of the record,
     * followed by tag-length-value fields: 1 symbol, 2 name, 3 price in hundredths, 4 percent
     * change. Null or empty input gives an empty array.
     */
    internal fun stocksToBytes(stocks: List<StockBean>?): ByteArray {
        if (stocks.isNullOrEmpty()) {
            return byteArrayOf()
        }
        var data = byteArrayOf()
        stocks.forEach { stock ->
            var element = byteArrayOf(0x00) // 数据头部总长度，不包含头部占用的1字节
            // A stock with a blank symbol produces no record at all, which matches getMd5 skipping
            // it too.
            if (stock.symbol.isNotBlank()) {
                // UTF-16BE gives two bytes per basic character, so "AB" becomes 4 bytes. Every
                // size here is stored in one byte through toByte, so only the low eight bits
                // survive.
                val symbolBytes: ByteArray = stock.symbol.toByteArray(Charsets.UTF_16BE)
                element = element.plus(
                    byteArrayOf(0x01.toByte(), symbolBytes.size.toByte())
                        .plus(symbolBytes)
                )
                // The name field is left out when blank, so a record can go straight from tag 1 to
                // tag 3.
                if (stock.name.isNotBlank()) {
                    val nameBytes: ByteArray = stock.name.toByteArray(Charsets.UTF_16BE)
                    element = element.plus(
                        byteArrayOf(0x02.toByte(), nameBytes.size.toByte())
                            .plus(nameBytes)
                    )
                }
                // The price is rounded rather than truncated: 12.34 * 100 evaluates to
                // 1233.9999..., which roundToInt turns into 1234, whereas toInt would give 1233.
                val currentPrice = (stock.currentPrice * 100.0).roundToInt()
                val currentPriceArray = currentPrice.toByteArray()
                element = element.plus(
                    byteArrayOf(0x03.toByte(), currentPriceArray.size.toByte())
                        .plus(currentPriceArray)
                )
                val increase: Int = getIncrease(stock.openingPrice, stock.currentPrice)
                val increaseArray = increase.toByteArray()
                element = element.plus(
                    byteArrayOf(0x04.toByte(), increaseArray.size.toByte())
                        .plus(increaseArray)
                )
                // The placeholder at index 0 is overwritten once the record is complete, with the
                // record size minus that byte itself.
                element[0] = (element.size - 1).toByte()
                data = data.plus(element)
            }
        }
        return data
    }

    /**
     * Hashes the concatenated symbols and names in list order, skipping blank symbols and blank
     * names; prices are left out. A null, empty or all-blank list gives the MD5 of an empty array.
     */
    internal fun getMd5(stocks: List<StockBean>?): ByteArray {
        if (stocks.isNullOrEmpty()) {
            return ByteArray(0).toMD5()
        }
        var string = ""
        stocks.forEach { stock ->
            if (stock.symbol.isNotBlank()) {
                string += stock.symbol
                if (stock.name.isNotBlank()) {
                    string += stock.name
                }
            }
        }
        if (string.isBlank()) {
            return ByteArray(0).toMD5()
        }
        // toByteArray without an argument uses UTF-8, unlike the UTF-16BE used for packet fields.
        val bytes = string.toByteArray()
        return bytes.toMD5()
    }

    /**
     * Returns the change from openingPrice to currentPrice as a rounded whole percent. For
     * example, 20.0 to 19.0 is -0.05, giving -5, and 10.0 to 11.0 gives 10.
     */
    private fun getIncrease(openingPrice: Double, currentPrice: Double): Int {
        // The check truncates openingPrice, so any opening price below 1.0 in magnitude, not only
        // zero, yields 0 and avoids dividing by zero.
        if (openingPrice.toInt() == 0) {
            return 0
        }
        val increase = (currentPrice - openingPrice) / openingPrice
        return (increase * 100).roundToInt()
    }

    /**
     * Turns the callback-based send into a suspend call. On failure it resumes with
     * ResumeData(false, code, msg) from the BLE layer; on success it resumes with a
     * default-constructed ResumeData. Callers read the result through its success field.
     */
    internal suspend fun publishTransparentData(deviceId: String, sendData: ByteArray): ResumeData<Boolean> {
        return suspendCoroutine { continuation ->
            thingBleManager.publishTransparentData(deviceId, sendData, object : OnBleSendChannelListener {
                override fun onFailure(code: Int, msg: String?) {
                    LogUtils.logErrorTriple("publishTransparentData(deviceId:$deviceId) onFailure code:$code, msg:", msg, TAG)
                    continuation.resume(ResumeData(false, code, msg))
                }

                override fun onSuccess() {
                    LogUtils.logInfoTriple("publishTransparentData(deviceId:", deviceId, ") onSuccess", TAG)
                    continuation.resume(ResumeData())
                }
            })
        }
    }

    /**
     * Returns true when the device's MD5 equals the new one, and in that case also posts the
     * what=0 success message itself, so the caller must stop without sending.
     */
    internal fun compareMd5ForSync(deviceId: String, originalMd5: ByteArray, md5: ByteArray): Boolean {
        if (originalMd5.contentEquals(md5)) {
            sendMessage(
                0, mapOf(
                    "deviceId" to deviceId,
                    "success" to true
                )
            )
            return true
        }
        return false
    }

    /**
     * 将字节流解析成股票信息
     * @param stockByteArray 股票信息字节流
     * @return StockBean, 可能只含有symbol字段信息
     */
    private fun stockBytesToStockBean(stockByteArray: ByteArray): StockBean {
        val stockBean = StockBean()
        // Only the symbol is decoded. The whole array is read as UTF-16BE, so an odd byte count
        // leaves a trailing byte that decodes to a replacement character.
        val stockCode = String(stockByteArray, Charsets.UTF_16BE)
        L.d(TAG, "stockCode:$stockCode")
        stockBean.setSymbol(stockCode)
        return stockBean
    }

    /**
     * Concatenates one length-prefixed symbol per stock in list order. Unlike stocksToBytes, it
     * keeps stocks with blank symbols; an empty symbol gives a lone zero length byte.
     */
    private fun stockSymbolToBytes(stocks: List<StockBean>?): ByteArray {
        if (stocks.isNullOrEmpty()) return ByteArray(0)
        var element = ByteArray(0)
        stocks.forEach {
            element = element.plus(stockSymbolToBytes(it))
        }
        return element
    }

    /**
     * A record is the UTF-16BE byte count as one byte followed by the bytes, so "AB" gives 04 00
     * 41 00 42. This is the same layout deviceRequestUpdate parses.
     */
    private fun stockSymbolToBytes(stock: StockBean): ByteArray {
        val symbolBytes: ByteArray = stock.symbol.toByteArray(Charsets.UTF_16BE)
        return symbolBytes.size.toByte()
            .let { byteArrayOf(it) }
            .plus(symbolBytes)
    }

    /**
     * Builds a fresh Message with the map converted by mapToBundle, and posts it to the Handler
     * given at construction, which handles it on its own thread.
     */
    private fun sendMessage(what: Int, map: Map<String, Any>) {
        val msg = Message()
        msg.what = what
        msg.data = map.mapToBundle()
        mHandler.sendMessage(msg)
    }

    companion object {
        const val TAG = "MessagePush_TAG_StockTransferManager"
    }
}
