/*
 * Connects or disconnects the A2DP profile for a bonded Bluetooth device that reports itself
 * connected. Both public functions get the adapter from the context and pick the device through
 * getConnectedBluetoothDevice, then request an A2DP profile proxy. The real work runs later in
 * onServiceConnected, which calls the hidden connect or disconnect method by reflection and then
 * closes the proxy. Because of this, the success callback runs only after that call returns true,
 * and never before the function returns.
 */
package com.calverex.smart.messagepush.utils

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 连接蓝牙A2dp协议
 */
@RequiresApi
fun connectBluetoothA2dp(context: Context?, success: () -> Unit) {
    val bluetoothAdapter =
        (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
    // A null context or a missing Bluetooth service leaves no adapter, so the function returns
    // quietly and success is not called.
    if (bluetoothAdapter == null) return

    val bluetoothDevice = getConnectedBluetoothDevice(bluetoothAdapter)
    // With no connected bonded device there is nothing to target, so no proxy is requested.
    if (bluetoothDevice == null) {
        L.w("MessagePush_TAG", "connectBluetoothA2dp not found connected BluetoothDevice.")
        return
    }

    // getProfileProxy is asynchronous, and the listener below runs once the A2DP proxy binds.
    bluetoothAdapter.getProfileProxy(
        context,
        object : BluetoothProfile.ServiceListener {
            override fun onServiceDisconnected(profile: Int) {
                // ignore.
            }

            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                try {
                    // The proxy's runtime class is searched for connect(BluetoothDevice) by
                    // reflection; a null proxy leaves m null, so nothing is invoked.
                    @SuppressLint("MissingPermission") val m: Method? =
                        (proxy as BluetoothA2dp?)?.javaClass?.getDeclaredMethod(
                            "connect",
                            BluetoothDevice::class.java
                        )
                    m?.isAccessible = true

                    //连接A2dp设备
                    val isConnect: Any? = m?.invoke(proxy, bluetoothDevice)
                    L.i("MessagePush_TAG", "connectBluetoothA2dp isConnect:$isConnect")
                    // invoke returns a boxed Any?, and only an exact Boolean true reaches success;
                    // false, or null from a missing method, does not.
                    if (isConnect == true) {
                        success()
                    }
                } catch (e: NoSuchMethodException) {
                    L.e("MessagePush_TAG", "connectBluetoothA2dp failure e:" + e.message)
                } catch (e: IllegalAccessException) {
                    L.e("MessagePush_TAG", "connectBluetoothA2dp failure e:" + e.message)
                } catch (e: InvocationTargetException) {
                    L.e("MessagePush_TAG", "connectBluetoothA2dp failure e:" + e.message)
                } finally {
                    // The proxy is closed after every attempt, whether it succeeded or failed, so
                    // each call binds a fresh proxy.
                    proxy?.let { bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, it) }
                }
            }
        },
        BluetoothProfile.A2DP
    )
}

/**
 * 断开蓝牙A2dp协议
 */
@RequiresApi
fun disconnectBluetoothA2dp(context: Context?, success: () -> Unit) {
    val bluetoothAdapter =
        (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
    if (bluetoothAdapter == null) return

    val bluetoothDevice = getConnectedBluetoothDevice(bluetoothAdapter)
    if (bluetoothDevice == null) {
        L.w("MessagePush_TAG", "disconnectBluetoothA2dp not found connected BluetoothDevice.")
        return
    }

    bluetoothAdapter.getProfileProxy(
        context,
        object : BluetoothProfile.ServiceListener {
            override fun onServiceDisconnected(profile: Int) {
                // ignore.
            }

            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                try {
                    // Same as the connect path, but it looks up and invokes the hidden disconnect
                    // method.
                    @SuppressLint("MissingPermission") val m: Method? =
                        (proxy as BluetoothA2dp?)?.javaClass?.getDeclaredMethod(
                            "disconnect",
                            BluetoothDevice::class.java
                        )
                    m?.isAccessible = true

                    //关闭A2dp连接
                    val isDisconnect: Any? = m?.invoke(proxy, bluetoothDevice)
                    L.i("MessagePush_TAG", "disconnectBluetoothA2dp isDisconnect:$isDisconnect")
                    if (isDisconnect == true) {
                        success()
                    }
                } catch (e: NoSuchMethodException) {
                    L.e("MessagePush_TAG", "disconnectBluetoothA2dp failure e:" + e.message)
                } catch (e: IllegalAccessException) {
                    L.e("MessagePush_TAG", "disconnectBluetoothA2dp failure e:" + e.message)
                } catch (e: InvocationTargetException) {
                    L.e("MessagePush_TAG", "disconnectBluetoothA2dp failure e:" + e.message)
                } finally {
                    proxy?.let { bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, it) }
                }
            }
        },
        BluetoothProfile.A2DP
    )
}

/**
 * Returns the first bonded device whose hidden isConnected reports true. It returns null when the
 * BLUETOOTH_CONNECT permission check fails, when nothing is bonded, or when no bonded device is
 * connected. The device is not checked for A2DP support.
 */
@SuppressLint("MissingPermission") private fun getConnectedBluetoothDevice(
    bluetoothAdapter: BluetoothAdapter
): BluetoothDevice? {
    //需要连接权限
    if (PermissionsUtils.isPermissionExist(Manifest.permission.BLUETOOTH_CONNECT)) {
        val bondedDevices: MutableIterable<BluetoothDevice> = bluetoothAdapter.bondedDevices
        bondedDevices.forEach {
            try {
                // isConnected is not public API, so it is fetched by reflection for each bonded
                // device.
                val isConnectMethod = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                isConnectMethod.isAccessible = true
                val isConnected = isConnectMethod.invoke(it) as Boolean
                if (isConnected) {
                    L.d("MessagePush_TAG", "getConnectedBluetoothDevice bondedDevice:$it")
                    // forEach is inline, so this return exits getConnectedBluetoothDevice itself.
                    return it
                }
            } catch (e: NoSuchMethodException) {
                // A reflection failure on one device is logged, and the loop moves on to the next
                // device.
                L.e("MessagePush_TAG", "getConnectedBluetoothDevice failure e:" + e.message)
            } catch (e: IllegalAccessException) {
                L.e("MessagePush_TAG", "getConnectedBluetoothDevice failure e:" + e.message)
            } catch (e: InvocationTargetException) {
                L.e("MessagePush_TAG", "getConnectedBluetoothDevice failure e:" + e.message)
            }
        }
    }
    return null
}
