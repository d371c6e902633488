/*
 * Wraps the library BluetoothClient behind IBluetooth as one shared instance and turns its
 * responses into this package's callbacks. Reads, writes and notifications without explicit UUIDs
 * use the service and characteristic UUIDs held in fields; these keep fixed defaults until setUUID
 * replaces them, so setUUID has to run first when a device uses other UUIDs. Two maps, keyed by
 * tag or MAC, keep the library-side listener wrappers so that re-registering or unregistering can
 * hand the same wrapper back to the library. A library result code of 0 counts as success; any
 * other code goes to onFailure with an empty message.
 */
package com.sytanix.baselib.bluethooth

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener as BleBluetoothStateListener
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.connect.response.BleConnectResponse
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleReadResponse
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.inuker.bluetooth.library.model.BleGattProfile
import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.response.SearchResponse
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.LogTools

import java.util.UUID

/**
 * BluetoothClient实现
 *
 */
class BtClient private constructor() : IBluetooth {

    companion object {
        /**
         * Log tag used by closeNotify.
         */
        const val TAG = "BtClient"

        const val STATUS_CONNECTED = 16
        const val STATUS_DISCONNECTED = 32
        const val STATUS_UNKNOWN = -1
        const val STATUS_DEVICE_CONNECTED = 2
        const val STATUS_DEVICE_DISCONNECTED = 0
        const val STATUS_DEVICE_CONNECTING = 1
        const val STATUS_DEVICE_DISCONNECTING = 3
        const val STATUS_DEVICE_SERVICE_READY = 19

        /**
         * Volatile so a thread that sees the instance as non-null also sees it fully constructed,
         * which the unlocked first check in getInstance relies on.
         */
        @Volatile
        private var instance: IBluetooth? = null

        /**
         * Double-checked locking: the lock is taken only while instance is still null, and the
         * second check inside it stops two racing threads from each building a client.
         */
        fun getInstance(): IBluetooth {
            if (instance == null) {
                synchronized(BtClient::class.java) {
                    if (instance == null) {
                        instance = BtClient()
                    }
                }
            }
            return instance!!
        }
    }

    // 默认UUID, 可通过setUUID替换
    private var btUUID: BtUUID? = null
    /**
     * Default service UUID, used by every read, write and notify call that takes no explicit UUID,
     * until setUUID overwrites it.
     */
    private var UUID_SERVICE =
        UUID.fromString("10000000-0000-0000-0000-000000000000")
    private var UUID_CHAR_READ_NOTIFY =
        UUID.fromString("11000000-0000-0000-0000-000000000000")
    private var UUID_CHAR_WRITE =
        UUID.fromString("12000000-0000-0000-0000-000000000000")

    /**
     * Built when the singleton is first constructed, so AppContext must already hold a context
     * before the first getInstance call.
     */
    private var bluetoothClient: BluetoothClient =
        BluetoothClient(AppContext.getInstance().getContext())

    /**
     * Maps each tag to the library wrapper registered for it, so one tag never has more than one
     * live adapter-state listener.
     */
    private val mBluetoothStateListenerMap =
        hashMapOf<String, BleBluetoothStateListener>()
    /**
     * Maps each MAC to its library connect-status wrapper, so each device has at most one of these
     * listeners.
     */
    private val mBleConnectStatusListenerMap =
        hashMapOf<String, BleConnectStatusListener>()

    /**
     * Each string is parsed with UUID.fromString, which throws IllegalArgumentException on a
     * malformed value.
     */
    override fun setUUID(btUUID: BtUUID) {
        this.btUUID = btUUID
        this.UUID_SERVICE = UUID.fromString(btUUID.serviceUuid)
        this.UUID_CHAR_READ_NOTIFY = UUID.fromString(btUUID.readUuid)
        this.UUID_CHAR_WRITE = UUID.fromString(btUUID.writeUuid)
    }

    /**
     * Throws NullPointerException until setUUID has been called at least once.
     */
    override fun getUUID(): BtUUID {
        return btUUID!!
    }

    override fun search(options: SearchOptions, callback: SearchCallback) {
        // The scan runs in three stages: a 3000 ms LE scan repeated 3 times, then a 5000 ms
        // classic scan, then one more 2000 ms LE scan.
        val request =
            SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3).searchBluetoothClassicDevice(5000).searchBluetoothLeDevice(
                    2000
                )
                .build()

        bluetoothClient.search(request, object : SearchResponse {
            override fun onSearchStarted() {
                callback.onSearchStarted()
            }

            override fun onDeviceFounded(device: com.inuker.bluetooth.library.search.SearchResult?) {
                // Null results are dropped; the others are copied into this package's SearchResult
                // (name, address and device) before the callback sees them.
                device?.let {
                    val searchResult = SearchResult().apply {
                        deviceName = it.name
                        mac = it.address
                        bluetoothDevice = it.device
                    }
                    callback.onDeviceFounded(searchResult)
                }
            }

            override fun onSearchStopped() {
                callback.onSearchStopped()
            }

            override fun onSearchCanceled() {
                callback.onSearchCanceled()
            }
        })
    }

    override fun stopSearch() {
        bluetoothClient.stopSearch()
    }

    override fun openBluetooth() {
        bluetoothClient.openBluetooth()
    }

    override fun closeBluetooth() {
        bluetoothClient.closeBluetooth()
    }

    override fun isBluetoothOpened(): Boolean =
        bluetoothClient.isBluetoothOpened

    override fun registerBluetoothStateListener(
        tag: String,
        listener: com.sytanix.baselib.bluethooth.BluetoothStateListener
    ) {
        // The adapter-state wrapper only forwards the open/closed flag to the caller's listener.
        val bleBluetoothStateListener =
            object : BleBluetoothStateListener() {
                override fun onBluetoothStateChanged(openOrClosed: Boolean) {
                    listener.onBluetoothStateChanged(openOrClosed)
                }
            }
        // put returns the wrapper that was stored under this tag before, and that wrapper is
        // unregistered so a repeated tag replaces the old listener rather than adding a second
        // one.
        mBluetoothStateListenerMap.put(tag, bleBluetoothStateListener)?.let {
            bluetoothClient.unregisterBluetoothStateListener(it)
        }
        bluetoothClient.registerBluetoothStateListener(
            bleBluetoothStateListener
        )
    }

    /**
     * The map supplies the same wrapper object that was registered earlier, since the caller never
     * held the library-side listener.
     */
    override fun unregisterBluetoothStateListener(tag: String) {
        bluetoothClient.unregisterBluetoothStateListener(
            mBluetoothStateListenerMap.remove(tag)
        )
    }

    override fun registerConnectStatusListener(
        mac: String,
        listener: BluetoothConnectStatusListener
    ) {
        val connectStatusListener = object : BleConnectStatusListener() {
            override fun onConnectStatusChanged(mac: String, status: Int) {
                listener.onConnectStatusChanged(mac, status)
            }
        }
        // Same replace-on-duplicate rule as the state listener, keyed by MAC; the old wrapper is
        // unregistered for that MAC before the new one is registered.
        mBleConnectStatusListenerMap.put(mac, connectStatusListener)?.let {
            bluetoothClient.unregisterConnectStatusListener(mac, it)
        }
        bluetoothClient.registerConnectStatusListener(
            mac,
            connectStatusListener
        )
    }

    override fun unregisterConnectStatusListener(mac: String) {
        bluetoothClient.unregisterConnectStatusListener(
            mac,
            mBleConnectStatusListenerMap.remove(mac)
        )
    }

    override fun connect(
        mac: String,
        connectOptions: ConnectOptions,
        callback: ConnectCallback
    ) {
        // Fixed settings: up to 3 connect retries with a 30 s timeout, then up to 3
        // service-discovery retries with a 20 s timeout.
        val options = BleConnectOptions.Builder()
            .setConnectRetry(3)
            .setConnectTimeout(30000)
            .setServiceDiscoverRetry(3)
            .setServiceDiscoverTimeout(20000)
            .build()

        bluetoothClient.connect(mac, options, object : BleConnectResponse {
            override fun onResponse(code: Int, data: BleGattProfile?) {
                // The discovered GATT profile is not passed on; callers only learn success or the
                // failure code.
                if (code == 0) {
                    callback.onSuccess()
                } else {
                    callback.onFailure("", code)
                }
            }
        })
    }

    override fun disconnect(mac: String) {
        bluetoothClient.disconnect(mac)
    }

    override fun clearRequest(mac: String) {
        bluetoothClient.clearRequest(mac, 0)
    }

    override fun writeCharacteristic(
        mac: String,
        data: ByteArray,
        callback: WriteCallback
    ) {
        // Uses the current default service and write characteristic UUIDs.
        writeCharacteristic(
            mac,
            UUID_SERVICE,
            UUID_CHAR_WRITE,
            data,
            callback
        )
    }

    override fun writeCharacteristic(
        mac: String,
        service: UUID,
        character: UUID,
        data: ByteArray,
        callback: WriteCallback
    ) {
        // Payloads over 20 bytes are rejected by throwing before any I/O, not through the
        // callback; use writeCharacteristicSyncMultiple for longer data.
        if (data.size > 20) throw IllegalArgumentException("data length > 20")
        bluetoothClient.write(
            mac,
            service,
            character,
            data,
            object : BleWriteResponse {
                override fun onResponse(code: Int) {
                    if (code == 0) {
                        callback.onSuccess()
                    } else {
                        callback.onFailure("", code)
                    }
                }
            })
    }

    override fun writeCharacteristicSyncMultiple(
        mac: String,
        data: ByteArray,
        callback: WriteCallback
    ) {
        // Starts the chained write at chunk index 0.
        writeCharacteristicSyncMultiple(mac, data, 0, callback)
    }

    // 按20字节分包, 上一包写入成功后再写下一包
    private fun writeCharacteristicSyncMultiple(
        mac: String,
        data: ByteArray,
        count: Int,
        callback: WriteCallback
    ) {
        // length counts full 20-byte chunks and lastSize is the remainder. For 45 bytes, length =
        // 2 and lastSize = 5: count 0 sends bytes 0–19, count 1 sends bytes 20–39, and count 2
        // sends the last 5 bytes starting at 40. For an exact multiple such as 40, the final step
        // writes lastSize = 0 bytes, and empty data goes straight to a single zero-length write.
        val length = data.size / 20
        val lastSize = data.size % 20

        // A full chunk is taken while full chunks remain (count < length); otherwise the remainder
        // is sent.
        val temp: ByteArray = if (length != 0 && length != count) {
            ByteArray(20).apply {
                System.arraycopy(data, count * 20, this, 0, 20)
            }
        } else {
            ByteArray(lastSize).apply {
                System.arraycopy(data, length * 20, this, 0, lastSize)
            }
        }
        writeCharacteristic(mac, temp, object : WriteCallback {
            override fun onSuccess() {
                // The same test decides whether to recurse for the next chunk or finish. The next
                // packet is sent only from the success callback, so packets go out strictly in
                // order.
                if (length != 0 && length != count) {
                    writeCharacteristicSyncMultiple(
                        mac,
                        data,
                        count + 1,
                        callback
                    )
                    return
                }
                callback.onSuccess()
            }

            override fun onFailure(message: String, code: Int) {
                // A failed packet ends the chain and reports that packet's code; packets already
                // written stay sent.
                callback.onFailure(message, code)
            }
        })
    }

    override fun readCharacteristic(mac: String, callback: ReadCallback) {
        // Reads from the default read/notify characteristic.
        readCharacteristic(
            mac,
            UUID_SERVICE,
            UUID_CHAR_READ_NOTIFY,
            callback
        )
    }

    override fun readCharacteristic(
        mac: String,
        service: UUID,
        character: UUID,
        callback: ReadCallback
    ) {
        bluetoothClient.read(mac, service, character,
            object : BleReadResponse {
                override fun onResponse(code: Int, data: ByteArray?) {
                    if (code == 0) {
                        // On code 0 the payload must be non-null; a null payload throws
                        // NullPointerException here.
                        callback.onSuccess(data!!)
                    } else {
                        callback.onFailure("", code)
                    }
                }
            })
    }

    override fun writeNoRsp(
        mac: String,
        service: UUID,
        character: UUID,
        data: ByteArray,
        callback: WriteCallback
    ) {
        // Unlike writeCharacteristic, no 20-byte check is made here.
        bluetoothClient.writeNoRsp(
            mac,
            service,
            character,
            data,
            object :
                BleWriteResponse {
                override fun onResponse(code: Int) {
                    if (code == 0) {
                        callback.onSuccess()
                    } else {
                        callback.onFailure("", code)
                    }
                }
            })
    }

    override fun openNotify(mac: String, callback: OpenNotifyCallback) {
        // Drops any earlier subscription on the default characteristic first. The unnotify result
        // is only logged, and the new notify request is issued at once without waiting for it.
        closeNotify(mac)
        bluetoothClient.notify(
            mac,
            UUID_SERVICE,
            UUID_CHAR_READ_NOTIFY,
            object :
                BleNotifyResponse {
                override fun onResponse(code: Int) {
                    if (code == 0) {
                        callback.onSuccess()
                    } else {
                        callback.onFailure("", code)
                    }
                }

                override fun onNotify(
                    service: UUID,
                    character: UUID,
                    value: ByteArray
                ) {
                    // Only the value is forwarded; the service and characteristic are dropped
                    // because the subscription always targets the default pair.
                    callback.onNotify(value)
                }
            })
    }

    override fun closeNotify(mac: String) {
        // The result reaches only the debug log; callers get no success or failure signal.
        bluetoothClient.unnotify(
            mac,
            UUID_SERVICE,
            UUID_CHAR_READ_NOTIFY,
            object :
                BleUnnotifyResponse {
                override fun onResponse(code: Int) {
                    if (code == 0) {
                        LogTools.debug(TAG, "close notify success")
                    } else {
                        LogTools.debug(TAG, "close notify failed")
                    }
                }
            })
    }

    /**
     * Returns the library's status integer for the MAC unchanged.
     */
    override fun getConnectStatus(mac: String): Int =
        bluetoothClient.getConnectStatus(mac)

}
