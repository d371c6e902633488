/*
 * Wraps the Android Companion Device Manager so an app can associate Bluetooth devices, list and
 * remove associations, and track presence and connection for each device. An association request
 * passes checks for release, SDK level and permissions, then becomes a system AssociationRequest.
 * Its system callback shares an AtomicBoolean with an optional main-thread timeout, so the caller
 * gets at most one final outcome: created, failure or timeout. Presence events arrive two ways:
 * the static dispatchPresenceEvent sends them to every unreleased manager in a weak-reference
 * registry, and an ACL broadcast receiver feeds them in directly. Both paths update one
 * DevicePresenceState per normalized MAC and post listener calls to the main thread. A manager
 * joins the registry when its first listener is added and leaves when the list empties or
 * release() runs.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.companion.ObservingDevicePresenceRequest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.MacAddress;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.sdk.bluetooth.BluetoothApiCompat;
import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBleAssociationCallback;
import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBluetoothPresenceListener;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDeviceType;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleError;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBlePermissionResult;
import com.calverex.smart.android.common.cdmbluetooth.model.DevicePresenceState;
import com.calverex.smart.android.common.cdmbluetooth.request.CdmBleAssociationRequest;
import com.calverex.smart.android.common.utils.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * CDM (Companion Device Manager) 蓝牙设备管理器
 * <p>
 * 提供 Android Companion Device Manager 功能的封装，包括：
 * - 设备关联 (关联新设备到系统配对列表)
 * - 设备在场/连接/断开通知 (Presence Observing API 31+)
 * - BLE 和经典蓝牙设备支持
 * </p>
 * <p><strong>Presence Observing 支持:</strong></p>
 * <ul>
 * <li>API 31-35: start/stopObservingDevicePresence(String) 按地址</li>
 * <li>API 36: start/stopObservingDevicePresence(ObservingDevicePresenceRequest) 按 associationId</li>
 * </ul>
 * <p><strong>Association 流程:</strong></p>
 * <ol>
 * <li>创建 AssociationRequest (使用 BluetoothDeviceFilter 过滤)</li>
 * <li>执行 associate() 并等待回调</li>
 * <li>处理 onAssociationCreated() (API 33+, AssociationInfo) 或 onAssociationPending()/onDeviceFound()</li>
 * </ol>
 * <p><strong>线程:</strong></p>
 * <p>在场监听回调通过主线程 Handler 分发。</p>
 * <p><strong>资源管理:</strong></p>
 * <p>使用结束时调用 {@link #release()} 清理资源。</p>
 */
@Keep
public class CdmBleManager {

    private static final String TAG = "CdmBleManager";

    /**
     * Null below API 26 or when the system returns no service; every public CDM operation checks
     * this before use and fails softly with false, an empty list or an error callback.
     */
    @Nullable
    private final CompanionDeviceManager companionDeviceManager;

    /**
     * Null when no BluetoothManager is available; used only to cancel classic discovery before
     * association and to look up a device name after association, and both uses check for null.
     */
    @Nullable
    private final BluetoothAdapter bluetoothAdapter;

    /**
     * Application context, so holding it does not keep an Activity alive; receivers, permission
     * checks, system services and the main executor all come from it.
     */
    @NonNull
    private final Context context;

    /**
     * 原始上下文引用（API 26-32 的 associate 需要 Activity）
     */
    @NonNull
    private final WeakReference<Context> originalContextRef;

    /**
     * Local record of associated devices, which keeps the device type the system does not report;
     * written on association success, read by getAssociatedDevices, removed on disassociate and
     * flushed on release.
     */
    @NonNull
    private final CdmBleDeviceStorage storage;

    /**
     * Every listener notification and the association timeout go through this main-looper handler,
     * so listener methods run on the main thread whatever thread produced the event; release()
     * drops anything still queued.
     */
    @NonNull
    private final Handler mainHandler;

    /**
     * Copy-on-write lets the notify loops iterate on the main thread while other threads add or
     * remove listeners, with no ConcurrentModificationException; each notification sees the list
     * as it was when the loop began.
     */
    private final List<ICdmBluetoothPresenceListener> presenceListeners = new CopyOnWriteArrayList<>();

    /**
     * 设备在场状态（以规范化 MAC 地址为键）
     */
    private final ConcurrentHashMap<String, DevicePresenceState> deviceStates = new ConcurrentHashMap<>();

    /**
     * 经典蓝牙连接/断开广播接收器 (Presence Receiver)
     */
    @Nullable
    private BroadcastReceiver connectionStateReceiver;

    /**
     * Manager 释放标志，防止释放后仍发起请求
     */
    private volatile boolean released = false;

    /**
     * 全局活动 Manager 注册表（用于多实例事件分发）
     */
    private static final CopyOnWriteArrayList<WeakReference<CdmBleManager>> sActiveManagers = new CopyOnWriteArrayList<>();

    /**
     * 创建 CdmBleManager 实例
     * <p><strong>注意：</strong>
     * <ul>
     * <li>Android 8.0+ (API 26+) 支持 CDM</li>
     * <li>Android 12+ (API 31+) 支持设备在场观察</li>
     * <li>API 36+ 支持基于 associationId 的观察</li>
     * </ul>
     *
     * @param context 上下文（API 26-32 发起关联时须为 Activity）
     */
    @SuppressLint("NewApi")
    public CdmBleManager(@NonNull Context context) {
        // 保存应用上下文用于其他操作
        this.context = context.getApplicationContext();
        // 保存原始上下文用于 API 26-32 的 associate
        this.originalContextRef = new WeakReference<>(context);
        // The caller's context is held only weakly next to the application context, because it is
        // needed only for the pre-API-33 associate path, which insists on an Activity.
        this.storage = new CdmBleDeviceStorage();

        // 初始化 CDM (仅 API 26+)
        this.companionDeviceManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? (CompanionDeviceManager) this.context.getSystemService(Context.COMPANION_DEVICE_SERVICE)
                : null;

        // 初始化蓝牙适配器
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter() may itself return null on hardware without Bluetooth, so the field can be
        // null even when the service exists.
        this.bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;

        this.mainHandler = new Handler(Looper.getMainLooper());

        L.i(TAG, "CdmBleManager initialized, CDM available: " + (companionDeviceManager != null)
                + ", BT available: " + (bluetoothAdapter != null));
    }

    /**
     * 检查所有必需的蓝牙权限和状态
     *
     * @param context Context
     * @return 权限检查结果
     */
    @NonNull
    public static CdmBlePermissionResult checkPermissions(@NonNull Context context) {
        // Static so callers can check readiness before building a manager; requestAssociation uses
        // the same check and turns its result into a CdmBleError.
        return CdmBlePermissionHelper.checkPermissions(context);
    }

    // ==================== Public API ====================

    /**
     * 检查设备是否已关联
     *
     * @param address 设备地址
     * @return true 如果设备已关联
     */
    @SuppressLint("MissingPermission")
    public boolean isDeviceAssociated(@NonNull String address) {
        // Below API 26 or without CDM every device counts as not associated, and no exception
        // reaches the caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || companionDeviceManager == null) {
            return false;
        }
        // Both the argument and each associated address go through the same normalization, so the
        // match does not depend on how either side was written; an input that does not normalize
        // returns false at once.
        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address format for isDeviceAssociated: " + address);
            return false;
        }
        try {
            // Each call asks the system afresh through getAssociatedDeviceAddresses, so the cost
            // grows with the number of associations; an associated entry that fails to normalize
            // gives null and never matches.
            for (String associated : getAssociatedDeviceAddresses()) {
                if (normalized.equals(MacAddressUtil.normalize(associated))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            L.e(TAG, "Failed to check association status", e);
            return false;
        }
    }

    /**
     * 获取所有已关联的设备地址
     *
     * @return 已关联设备的 MAC 地址列表
     */
    @SuppressLint("MissingPermission")
    @NonNull
    public List<String> getAssociatedDeviceAddresses() {
        // An empty list here means CDM is unavailable; the catch below also returns an empty list,
        // so callers cannot tell failure from having no associations.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || companionDeviceManager == null) {
            return Collections.emptyList();
        }
        try {
            // From API 33 addresses come from AssociationInfo; associations without a MAC address
            // make getDeviceAddress return null and are left out of the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<AssociationInfo> associations = companionDeviceManager.getMyAssociations();
                List<String> addresses = new java.util.ArrayList<>();
                for (AssociationInfo info : associations) {
                    String address = getDeviceAddress(info);
                    if (address != null) {
                        addresses.add(address);
                    }
                }
                L.d(TAG, "getAssociatedDeviceAddresses (API33+): " + addresses);
                return addresses;
            } else {
                // Pre-33 path returns the system's address strings as they are, not normalized; a
                // null result becomes an empty list.
                List<String> addresses = companionDeviceManager.getAssociations();
                L.d(TAG, "getAssociatedDeviceAddresses (legacy): " + addresses);
                return addresses != null ? addresses : Collections.emptyList();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get associated device addresses", e);
            return Collections.emptyList();
        }
    }

    /**
     * 获取所有已关联的 CDM 设备对象
     *
     * @return 已关联设备列表
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NonNull
    public List<CdmBleDevice> getAssociatedDevices() {
        // Addresses come straight from the system, so a device associated outside this manager
        // still appears, just without stored details.
        List<String> addresses = getAssociatedDeviceAddresses();
        List<CdmBleDevice> devices = new java.util.ArrayList<>();

        // A stored entry wins because it carries the requested device type and name; otherwise a
        // bare object with only the address and the associated flag stands in, so the result has
        // one entry for each associated address.
        for (String address : addresses) {
            // 从本地存储获取完整的设备信息(包含deviceType)
            CdmBleDevice device = storage.getDevice(address);
            if (device != null) {
                devices.add(device);
            } else {
                // 如果存储中没有,创建基本对象
                devices.add(new CdmBleDevice.Builder()
                        .setAddress(address)
                        .setAssociated(true)
                        .build());
            }
        }

        return devices;
    }

    /**
     * 开始观察设备在场状态
     * <p><strong>实现:</strong></p>
     * <ul>
     * <li>API 31-35: 按 MAC 地址调用 CDM Presence Observing API</li>
     * <li>API 36+: 按 associationId 调用 CDM Presence Observing API</li>
     * <li>回调在主线程Handler dispatch</li>
     * </ul>
     *
     * @param address 设备地址
     * @return 是否成功开始观察
     */
    @SuppressLint("MissingPermission")
    public boolean startObservingDevice(@NonNull String address) {
        // Presence observation needs API 31, so lower levels return false without touching any
        // state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            L.w(TAG, "Device presence observation requires Android 12 (API 31) or higher");
            return false;
        }

        if (companionDeviceManager == null) {
            L.e(TAG, "CompanionDeviceManager not available");
            return false;
        }

        // Keys in deviceStates are always normalized addresses, so the normalized form is used for
        // both the system call and the state lookup.
        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address format for startObservingDevice: " + address);
            return false;
        }

        try {
            // 标记为正在观察
            DevicePresenceState state = getOrCreateState(normalized, null);
            state.setObserving(true);

            // API 36: 使用 ObservingDevicePresenceRequest（按 associationId）
            // API 31-35: 使用 String MAC 地址 API
            if (Build.VERSION.SDK_INT >= 36) {
                int associationId = findAssociationIdForAddress(normalized);
                if (associationId >= 0) {
                    // prepare() is called each time just before createBuilder(), here and in
                    // stopObservingDevice, and that order is kept in both places.
                    PresenceRequestFactory.prepare();
                    ObservingDevicePresenceRequest request = PresenceRequestFactory.createBuilder()
                            .setAssociationId(associationId)
                            .build();
                    companionDeviceManager.startObservingDevicePresence(request);
                    L.i(TAG, "startObservingDevicePresence with associationId=" + associationId);
                    return true;
                } else {
                    L.e(TAG, "No CDM association found for address: " + normalized);
                    state.setObserving(false);
                    return false;
                }
            } else {
                //noinspection deprecation — API 31-35 只提供 String 地址 API
                companionDeviceManager.startObservingDevicePresence(normalized);
                // Pre-36 path passes the normalized MAC string directly; the return value only
                // means the request was handed to the system without an exception.
                L.i(TAG, "startObservingDevicePresence for: " + normalized);
                return true;
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to start observing device: " + normalized, e);
            // The local state variable is scoped to the try block, so the catch reads the map
            // again and clears the flag only if the entry was created before the exception.
            DevicePresenceState failedState = deviceStates.get(normalized);
            if (failedState != null) {
                failedState.setObserving(false);
            }
            // Errors go to listeners through the main handler as well as the false return, so
            // observers that did not start the call still hear of the failure.
            notifyPresenceError(normalized, "Failed to start observing: " + e.getMessage());
            return false;
        }
    }

    /**
     * 停止观察设备在场状态
     *
     * @param address 设备地址
     */
    @SuppressLint("MissingPermission")
    public void stopObservingDevice(@NonNull String address) {
        // Unsupported levels and a missing CDM make this a silent no-op, matching
        // startObservingDevice, which would have refused to start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || companionDeviceManager == null) {
            return;
        }

        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address format for stopObservingDevice: " + address);
            return;
        }
        try {
            // The observing flag is cleared before the system call, so even if the call throws the
            // local state no longer claims to observe; the entry itself is kept.
            DevicePresenceState state = deviceStates.get(normalized);
            if (state != null) {
                state.setObserving(false);
            }

            // On API 36 an address with no association sends no system request, yet the stop is
            // still logged as done below.
            if (Build.VERSION.SDK_INT >= 36) {
                // API 36: 使用 ObservingDevicePresenceRequest
                int associationId = findAssociationIdForAddress(normalized);
                if (associationId >= 0) {
                    PresenceRequestFactory.prepare();
                    ObservingDevicePresenceRequest request = PresenceRequestFactory.createBuilder()
                            .setAssociationId(associationId)
                            .build();
                    companionDeviceManager.stopObservingDevicePresence(request);
                }
            } else {
                //noinspection deprecation — API 31-35 只提供 String 地址 API
                companionDeviceManager.stopObservingDevicePresence(normalized);
            }
            L.i(TAG, "Stopped observing device presence: " + normalized);
        } catch (Exception e) {
            L.w(TAG, "Failed to stop observing device: " + normalized, e);
        }
    }

    /**
     * 停止所有设备的在场观察并清空设备状态
     */
    public void stopObservingAllDevices() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || companionDeviceManager == null) {
            return;
        }

        // Iterates over a copied key set because the map is cleared right afterwards; keys are
        // already normalized, and each stop is attempted on its own, with failures only logged
        // inside stopObservingDevice.
        for (String address : new ArrayList<>(deviceStates.keySet())) {
            stopObservingDevice(address);
        }
        // Clearing removes presence and connection data as well, so getDeviceState returns null
        // for every address until new events arrive.
        deviceStates.clear();

        L.i(TAG, "Stopped observing all devices");
    }

    /**
     * 为指定设备地址查找 CDM associationId
     * <p>
     * 用于 API 33+ 的按 associationId 取消关联，以及 API 36 的 {@link ObservingDevicePresenceRequest}。
     * </p>
     *
     * @param address 设备地址
     * @return associationId，未找到返回 -1
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private int findAssociationIdForAddress(@NonNull String address) {
        // Only reached on API 33 and above, and only after callers have checked that
        // companionDeviceManager is non-null. The first association whose normalized MAC equals
        // the address, ignoring case, wins; any exception, or no match, gives -1, which callers
        // treat as not found.
        try {
            List<AssociationInfo> associations = companionDeviceManager.getMyAssociations();
            for (AssociationInfo info : associations) {
                String addr = getDeviceAddress(info);
                if (addr != null && address.equalsIgnoreCase(MacAddressUtil.normalize(addr))) {
                    return info.getId();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to find associationId for: " + address, e);
        }
        return -1;
    }

    /**
     * 注册在场变化监听器
     *
     * @param listener 监听器
     */
    public void registerPresenceListener(@NonNull ICdmBluetoothPresenceListener listener) {
        // A listener already present is ignored, so size() == 1 marks the first listener, which
        // adds this manager to the static registry and starts the ACL receiver; later listeners
        // only join the list.
        if (!presenceListeners.contains(listener)) {
            presenceListeners.add(listener);
            L.d(TAG, "Presence listener registered, total: " + presenceListeners.size());

            // 首次注册监听器时,注册为活动 Manager
            if (presenceListeners.size() == 1) {
                registerAsActiveManager();
                registerConnectionStateReceiver();
            }
        }
    }

    /**
     * 取消注册在场变化监听器
     *
     * @param listener 监听器
     */
    public void unregisterPresenceListener(@NonNull ICdmBluetoothPresenceListener listener) {
        // Removing a listener that was never added is harmless; once the list is empty both the
        // receiver and the registry entry go, so static dispatch stops reaching this manager.
        presenceListeners.remove(listener);
        L.d(TAG, "Presence listener unregistered, remaining: " + presenceListeners.size());

        // 最后一个监听器移除时,注销广播接收器
        if (presenceListeners.isEmpty()) {
            unregisterConnectionStateReceiver();
            unregisterAsActiveManager();
        }
    }

    /**
     * 注销所有 Presence 监听器
     */
    public void unregisterAllPresenceListeners() {
        // Unlike release(), this leaves observing and device states untouched; the manager can be
        // used again by registering a new listener.
        int size = presenceListeners.size();
        presenceListeners.clear();
        L.i(TAG, "All presence listeners unregistered: " + size);
        unregisterConnectionStateReceiver();
        unregisterAsActiveManager();
    }

    /**
     * 取消关联设备
     *
     * @param address 设备地址
     * @return 是否成功发起取消关联
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean disassociate(@NonNull String address) {
        // Same guard as the other CDM entry points, so the call returns false instead of reaching
        // a null manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || companionDeviceManager == null) {
            return false;
        }

        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address format for disassociate: " + address);
            return false;
        }

        try {
            // API 33+ prefers removal by association id; if no id matches, the string-address form
            // is tried, so an address the system does not know still reaches the system call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33+: 通过 AssociationInfo.getDeviceMacAddress() 匹配找到 associationId
                int associationId = findAssociationIdForAddress(normalized);
                if (associationId >= 0) {
                    companionDeviceManager.disassociate(associationId);
                } else {
                    L.w(TAG, "AssociationId not found, falling back to legacy disassociate: " + normalized);
                    companionDeviceManager.disassociate(normalized);
                }
            } else {
                companionDeviceManager.disassociate(normalized);
            }

            // 从本地存储中移除
            storage.removeDevice(normalized);

            // The stored record is removed only after the system call returned without an
            // exception; if it throws, storage keeps the device and false is returned.
            L.i(TAG, "Device disassociated: " + normalized);
            return true;
        } catch (Exception e) {
            L.e(TAG, "Failed to disassociate device", e);
            return false;
        }
    }

    /**
     * 获取设备当前在场状态
     *
     * @param address 设备地址
     * @return 设备状态，如果未观察则返回 null
     */
    @Nullable
    public DevicePresenceState getDeviceState(@NonNull String address) {
        // The lookup key is the normalized address, so any input form that normalizes the same
        // finds the same state; null means either invalid input or no event or observation for
        // that device yet.
        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address format for getDeviceState: " + address);
            return null;
        }
        return deviceStates.get(normalized);
    }

    /**
     * 检查 Manager 是否已释放
     *
     * @return true 如果 Manager 已释放
     */
    public boolean isReleased() {
        // The flag is volatile so dispatchPresenceEvent, which may run on another thread, sees a
        // release at once and skips this manager.
        return released;
    }

    /**
     * 释放所有资源
     * <p><strong>释放内容:</strong></p>
     * <ul>
     * <li>从活动 Manager 注册表移除</li>
     * <li>停止所有设备的在场观察</li>
     * <li>注销广播接收器</li>
     * <li>清空所有监听器和设备状态</li>
     * <li>刷新存储</li>
     * <li>清空 Handler 消息</li>
     * </ul>
     * <p><strong>注意:</strong></p>
     * <p>释放后 Manager 实例不可重用，需要重新创建新实例。</p>
     */
    public void release() {
        // A second call returns at once, so release() may be called more than once.
        if (released) {
            return;
        }
        // Set before any cleanup, so association requests fail fast with RELEASED and static
        // dispatch skips this manager while teardown runs.
        released = true;
        L.i(TAG, "Releasing CdmBleManager resources...");

        // 从全局注册表移除
        unregisterAsActiveManager();

        // 停止所有设备的在场观察
        stopObservingAllDevices();

        // 注销广播接收器
        unregisterConnectionStateReceiver();

        // 清空所有监听器
        presenceListeners.clear();

        // 清空设备状态
        deviceStates.clear();

        // 刷新存储缓存
        storage.flush();

        // 清空所有 Handler 消息
        mainHandler.removeCallbacksAndMessages(null);

        // Handler callbacks were removed just before this, so listener notifications posted
        // earlier but not yet run are dropped and never delivered.
        L.i(TAG, "CdmBleManager released successfully");
    }

    // ==================== Association API ====================

    /**
     * 请求关联 BLE 设备（简化版，只需名称前缀）
     *
     * @param namePrefix BLE 设备名称前缀
     * @param callback   结果回调
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void requestAssociation(@NonNull String namePrefix,
                                   @NonNull ICdmBleAssociationCallback callback) {
        // Shorthand that turns a name prefix into a BLE request with the request class's defaults,
        // then takes the same path as a full request.
        CdmBleAssociationRequest request = CdmBleAssociationRequest.withBleNamePrefix(namePrefix);
        requestAssociation(request, callback);
    }

    /**
     * 请求关联设备
     * <p>
     * 此方法会触发系统关联流程，结果通过回调返回。
     * </p>
     *
     * @param request  关联请求参数（包含设备类型、过滤条件、超时时间）
     * @param callback 结果回调
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void requestAssociation(@NonNull CdmBleAssociationRequest request,
                                   @NonNull ICdmBleAssociationCallback callback) {
        // The checks below run in a fixed order, and each failure ends the call with exactly one
        // onFailure: released, then SDK level, then permissions, then CDM availability.
        L.i(TAG, "Request association: type=" + request.getDeviceType()
                + ", namePrefix=" + request.getNamePrefix()
                + ", address=" + request.getAddress());

        // 检查是否已释放
        if (released) {
            // The callback runs on the calling thread here, unlike later association results,
            // which come through the system callback.
            callback.onFailure(CdmBleError.RELEASED, "Manager has been released");
            return;
        }

        // 检查系统版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 CDM does not exist, so the request fails before permissions are
            // checked.
            callback.onFailure(CdmBleError.UNSUPPORTED_VERSION, "CDM requires Android 8.0 (API 26) or higher");
            return;
        }

        // 检查所有必需权限和状态
        CdmBlePermissionResult permissionResult = checkPermissions(context);
        // The error kind follows the first problem found: missing permissions give
        // PERMISSION_DENIED, otherwise Bluetooth off gives BLUETOOTH_DISABLED, and any other
        // reason the result is not ready falls back to UNSUPPORTED_VERSION; the readable message
        // is passed through unchanged.
        if (!permissionResult.isReady()) {
            String message = permissionResult.getReadableErrorMessage();
            CdmBleError error = permissionResult.hasMissingPermissions()
                    ? CdmBleError.PERMISSION_DENIED
                    : !permissionResult.isBluetoothEnabled()
                    ? CdmBleError.BLUETOOTH_DISABLED
                    : CdmBleError.UNSUPPORTED_VERSION;
            callback.onFailure(error, message);
            return;
        }
        // Checked after permissions, so a caller missing permissions is told about those first
        // even when CDM is also unavailable.
        if (companionDeviceManager == null) {
            callback.onFailure(CdmBleError.UNSUPPORTED_VERSION, "CompanionDeviceManager not available");
            return;
        }
        // Only classic requests cancel a running discovery; BLE requests leave it untouched.
        if (request.getDeviceType() == CdmBleDeviceType.CLASSIC
                && bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
            L.i(TAG, "Cancelled Bluetooth discovery before association");
        }

        // 构建关联请求
        AssociationRequest associationRequest = buildAssociationRequest(request);

        // 执行关联（API 33+ 使用 Executor，API 26-32 使用 Activity 上下文的 CDM）
        executeAssociation(associationRequest, request, callback);
    }

    // ==================== Private Methods ====================

    /**
     * 构建 AssociationRequest
     * <p>
     * 按名称（正则或前缀）、地址和服务 UUID 设置 {@link BluetoothDeviceFilter}，
     * 并按请求设置是否只关联单个设备。
     * </p>
     *
     * @param request 关联请求
     * @return AssociationRequest
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private AssociationRequest buildAssociationRequest(@NonNull CdmBleAssociationRequest request) {
        // Builders come from BluetoothApiCompat instead of the framework constructors, and every
        // setter below goes through the same helper.
        AssociationRequest.Builder builder = BluetoothApiCompat.newAssociationRequestBuilder();

        BluetoothDeviceFilter.Builder filterBuilder = BluetoothApiCompat.newDeviceFilterBuilder();

        // 设置设备名称过滤
        // 优先使用 namePattern,其次使用 namePrefix 转换为正则
        if (request.hasNameFilter()) {
            // namePattern takes precedence; the prefix is used only when no pattern is set, even
            // if both are present.
            Pattern pattern = null;
            if (request.getNamePattern() != null) {
                pattern = request.getNamePattern();
            } else if (request.getNamePrefix() != null) {
                // 将前缀转换为正则:^prefix.*
                pattern = Pattern.compile("^" + Pattern.quote(request.getNamePrefix()) + ".*",
                        Pattern.CASE_INSENSITIVE);
            }
            // With a name filter flagged but neither field set, pattern stays null and no name
            // filter is added.
            if (pattern != null) {
                BluetoothApiCompat.setNamePattern(filterBuilder, pattern);
            }
        }

        // The address is normalized before it goes into the filter, so the filter gets the same
        // form used as keys elsewhere in this class.
        if (request.hasAddressFilter()) {
            BluetoothApiCompat.setAddress(filterBuilder, MacAddressUtil.normalize(request.getAddress()));
        }

        // 设置 BLE UUID 过滤
        if (request.hasServiceUuidFilter()) {
            // Each service UUID is added to the same filter builder, one call per UUID.
            for (ParcelUuid uuid : request.getServiceUuids()) {
                BluetoothApiCompat.addServiceUuid(filterBuilder, uuid);
            }
        }

        // 设置设备过滤器
        BluetoothApiCompat.addDeviceFilter(builder, filterBuilder.build());

        // 设置是否只关联单个设备
        BluetoothApiCompat.setSingleDevice(builder, request.isSingleDevice());

        // All criteria sit in one device filter, so a device must satisfy the name, address and
        // UUID conditions together to be offered.
        return builder.build();
    }

    /**
     * 执行设备关联请求
     * <p>
     * SDK 版本分支处理：
     * </p>
     * <ul>
     * <li><strong>API 33+ (Android 13+, TIRAMISU):</strong>
     *   通过 Executor 版本的 associate() 发起关联。</li>
     * <li><strong>API 26-32:</strong>
     *   通过 Activity 上下文的 CompanionDeviceManager 发起关联。</li>
     * </ul>
     * <p>超时时间大于 0 时，在发起关联后开始超时计时。</p>
     *
     * @param associationRequest 关联请求
     * @param request            原始请求参数（包含超时时间）
     * @param callback           结果回调
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void executeAssociation(@NonNull AssociationRequest associationRequest,
                                    @NonNull CdmBleAssociationRequest request,
                                    @NonNull ICdmBleAssociationCallback callback) {
        // 通知扫描开始
        callback.onScanStarted();

        // A timeout of zero or less means no timer at all; the association then ends only through
        // a system callback.
        final long timeoutMs = request.getTimeoutMs();
        // Shared by the system callback and the timeout runnable; whichever first wins
        // compareAndSet(false, true) delivers the single final result, and the other paths do
        // nothing.
        final AtomicBoolean associationFinished = new AtomicBoolean(false);
        // 创建超时 Runnable
        final Runnable timeoutRunnable = timeoutMs > 0
                ? () -> failOnScanTimeout(associationFinished, timeoutMs, callback)
                : null;

        // 所有 SDK 版本共用的关联回调
        CompanionDeviceManager.Callback associationCallback = new CompanionDeviceManager.Callback() {
            /**
             * 取消超时 Handler，确保后续回调不会触发超时
             */
            private void cancelTimeout() {
                // Removing a callback that was never posted, or has already run, does nothing, so
                // every system callback may call this.
                if (timeoutRunnable != null) {
                    mainHandler.removeCallbacks(timeoutRunnable);
                }
            }

            /**
             * API 33+ 关联待处理回调（系统将 UI 显示给用户）
             * <p>收到后取消超时计时，等待用户操作</p>
             */
            @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
            @Override
            public void onAssociationPending(@NonNull android.content.IntentSender chooserLauncher) {
                // Pending means the system is now showing its chooser, so the timer stops, but
                // finished stays false and a later created or failure result is still delivered; a
                // pending that arrives after a timeout is dropped.
                cancelTimeout();
                if (associationFinished.get()) return;
                callback.onAssociationPending(chooserLauncher);
            }

            /**
             * API 33+ 关联创建成功回调（返回 AssociationInfo）
             * 先取消超时，再置 finished=true
             */
            @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
            @Override
            public void onAssociationCreated(@NonNull AssociationInfo associationInfo) {
                // Only the winner of compareAndSet builds the device and reports success; a
                // success that comes after a timeout or failure is ignored.
                cancelTimeout();
                if (associationFinished.compareAndSet(false, true)) {
                    handleAssociationCreated(associationInfo, request.getDeviceType(), callback);
                }
            }

            /**
             * 传统设备发现回调，同样作为待处理回调转发
             */
            @SuppressWarnings("deprecation")
            @Override
            public void onDeviceFound(@NonNull android.content.IntentSender chooserLauncher) {
                // The older discovery callback is forwarded to the same onAssociationPending, so
                // callers handle one pending event on every API level.
                cancelTimeout();
                if (associationFinished.get()) return;
                callback.onAssociationPending(chooserLauncher);
            }

            /**
             * 关联失败回调（带 resultCode）
             * 先取消超时，再置 finished=true
             */
            @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
            public void onFailure(int resultCode, @Nullable CharSequence message) {
                // This overload carries a numeric result code and is mapped through
                // mapSystemResultCode; the single-argument overload below can only map from the
                // message text.
                cancelTimeout();
                if (associationFinished.compareAndSet(false, true)) {
                    String msg = message != null ? message.toString() : "Association failed";
                    CdmBleError error = mapSystemResultCode(resultCode, msg);
                    callback.onFailure(error, msg);
                    L.e(TAG, "Association failed: resultCode=" + resultCode + ", msg=" + msg);
                }
            }

            /**
             * 关联失败回调
             * 先取消超时，再置 finished=true
             */
            @Override
            public void onFailure(@Nullable CharSequence message) {
                // Same order as the other final callbacks: stop the timer, then claim the finished
                // flag, so a timeout that fires at the same moment cannot report a second result.
                cancelTimeout(); // 先取消计时器
                if (associationFinished.compareAndSet(false, true)) {
                    String msg = message != null ? message.toString() : "Association failed";
                    CdmBleError error = CdmBleError.fromMessage(msg);
                    callback.onFailure(error, msg);
                    L.e(TAG, "Association failed: " + msg);
                }
            }
        };

        // Exceptions from either associate path, including the Activity check on older levels,
        // land in the catch below and become ASSOCIATION_FAILED.
        try {
            // 根据 API 级别选择关联方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33+: 使用 Executor 版本（回调在主线程执行）
                associateWithExecutor(associationRequest, associationCallback);
            } else {
                // API 26-32: 使用 Activity 上下文的 CDM
                associateWithHandler(associationRequest, associationCallback);
            }

            // 在 associate 已发起后再启动超时计时
            if (timeoutRunnable != null) {
                // The timer is posted only after associate returned without an exception, so a
                // failed start leaves no timer behind; it fires on the main thread after
                // timeoutMs.
                mainHandler.postDelayed(timeoutRunnable, timeoutMs);
                L.i(TAG, "Association scan timeout set: " + timeoutMs + "ms");
            }
        } catch (Exception e) {
            // A timer is normally not posted yet at this point; removing it anyway covers the case
            // where postDelayed itself was reached before the exception.
            if (timeoutRunnable != null) {
                mainHandler.removeCallbacks(timeoutRunnable);
            }
            L.e(TAG, "Failed to start association", e);
            callback.onFailure(CdmBleError.ASSOCIATION_FAILED,
                    "Failed to start association: " + e.getMessage());
        }
    }

    /**
     * API 33+ 使用 Executor 的关联方法
     *
     * @param request  关联请求
     * @param callback 回调（CompanionDeviceManager.Callback 子类）
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void associateWithExecutor(@NonNull AssociationRequest request,
                                       @NonNull CompanionDeviceManager.Callback callback) {
        // The main executor makes the system deliver every association callback on the main
        // thread, the same thread as the timeout runnable.
        companionDeviceManager.associate(request, context.getMainExecutor(), callback);
    }

    /**
     * API 26-32 的关联方法（deprecated）
     * <p>
     * 需要使用 Activity 上下文获取 CompanionDeviceManager，
     * 否则抛出 {@link IllegalStateException}。
     * </p>
     *
     * @param request  关联请求
     * @param callback 回调（CompanionDeviceManager.Callback 子类）
     */
    @SuppressLint("deprecation")
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void associateWithHandler(@NonNull AssociationRequest request,
                                      @NonNull CompanionDeviceManager.Callback callback) {
        // The weak reference may already be cleared if the Activity was collected; a null or
        // non-Activity context fails the instanceof test and throws, which executeAssociation
        // reports as ASSOCIATION_FAILED.
        Context originalContext = originalContextRef.get();
        if (!(originalContext instanceof android.app.Activity)) {
            throw new IllegalStateException(
                    "CDM associate on API 26-32 requires Activity context. "
                            + "Pass an Activity to CdmBleManager constructor.");
        }
        CompanionDeviceManager cdmManager = (CompanionDeviceManager)
                originalContext.getSystemService(Context.COMPANION_DEVICE_SERVICE);
        // The CDM comes from the Activity's own getSystemService rather than the
        // application-context field, and a null result throws before associate is called.
        Objects.requireNonNull(cdmManager, "CompanionDeviceManager not available from Activity context");
        BluetoothApiCompat.associate(cdmManager, request, callback);
    }

    /**
     * 将 CDM resultCode 映射为 CdmBleError
     *
     * @param resultCode CDM resultCode
     * @param msg        原始错误消息（用于 unknown resultCode 的 fallback）
     * @return 对应的 CdmBleError
     */
    @NonNull
    private static CdmBleError mapSystemResultCode(int resultCode, @NonNull String msg) {
        // Codes 0 and 1 both map to ASSOCIATION_CANCELLED, 2 to SCAN_TIMEOUT and 4 to
        // PERMISSION_DENIED; any other code, such as 3, falls back to the message, so resultCode 3
        // with message "x" returns CdmBleError.fromMessage("x").
        switch (resultCode) {
            case 0:
            case 1:
                return CdmBleError.ASSOCIATION_CANCELLED;
            case 2:
                return CdmBleError.SCAN_TIMEOUT;
            case 4:
                return CdmBleError.PERMISSION_DENIED;
            default:
                return CdmBleError.fromMessage(msg);
        }
    }

    /**
     * 扫描超时：若关联尚未结束则回调超时失败
     */
    private static void failOnScanTimeout(
            @NonNull AtomicBoolean associationFinished, long timeoutMs,
            @NonNull ICdmBleAssociationCallback callback) {
        // Runs on the main handler after timeoutMs. If a system callback already claimed the flag
        // this does nothing; otherwise it claims it, so any later created or failure result is
        // dropped.
        if (associationFinished.compareAndSet(false, true)) {
            L.w(TAG, "Association scan timeout after " + timeoutMs + "ms");
            callback.onFailure(CdmBleError.SCAN_TIMEOUT,
                    "Association scan timeout after " + timeoutMs + "ms");
        }
    }

    /**
     * 处理关联创建成功回调
     * <p>
     * 构建 {@link CdmBleDevice} 并保存到本地存储，
     * 然后通过 {@link ICdmBleAssociationCallback#onAssociationCreated(CdmBleDevice)} 回调。
     * </p>
     *
     * @param associationInfo CDM 返回的关联信息（含 MAC 地址）
     * @param requestDeviceType 请求时指定的目标设备类型（BLE / CLASSIC）
     * @param callback 结果回调
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void handleAssociationCreated(@NonNull AssociationInfo associationInfo,
                                          @NonNull CdmBleDeviceType requestDeviceType,
                                          @NonNull ICdmBleAssociationCallback callback) {
        // The finished flag is already set when this runs, so a missing or malformed address
        // becomes the only result the caller sees, and nothing is stored.
        String address = getDeviceAddress(associationInfo);
        if (address == null) {
            callback.onFailure(CdmBleError.ASSOCIATION_FAILED, "Failed to get device address");
            return;
        }

        // The normalized address becomes the storage key and the device address, matching the keys
        // used by the presence code.
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            callback.onFailure(CdmBleError.ASSOCIATION_FAILED,
                    "Invalid MAC address format: " + address);
            return;
        }

        // 获取设备名称
        String name = null;
        // The name lookup is best effort: a missing adapter or an exception from getRemoteDevice
        // or getName leaves name null, and association still succeeds.
        try {
            BluetoothDevice device = bluetoothAdapter != null
                    ? bluetoothAdapter.getRemoteDevice(normalizedAddress)
                    : null;
            name = device != null ? device.getName() : null;
        } catch (Exception e) {
            L.w(TAG, "Failed to get device name", e);
        }

        // The device type is the one the caller asked for, not one detected from the device.
        CdmBleDevice cdmDevice = new CdmBleDevice.Builder()
                .setDeviceType(requestDeviceType)
                .setName(name)
                .setAddress(normalizedAddress)
                .setAssociated(true)
                .build();

        // 保存到本地存储
        storage.saveDevice(cdmDevice);

        L.i(TAG, "Association created: " + cdmDevice);

        // Storage is written before the callback, so a caller that lists devices from inside
        // onAssociationCreated already sees the new entry.
        callback.onAssociationCreated(cdmDevice);
    }

    /**
     * 获取设备 MAC 地址
     *
     * @param associationInfo 关联信息
     * @return MAC 地址
     */
    @SuppressLint("MissingPermission")
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private String getDeviceAddress(@NonNull AssociationInfo associationInfo) {
        // Associations without a device MAC give null, as does any exception reading it; callers
        // skip such entries or report a failure.
        try {
            MacAddress macAddress = associationInfo.getDeviceMacAddress();
            if (macAddress != null) {
                return macAddress.toString();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get device address", e);
        }
        return null;
    }

    // ==================== Presence Observing ====================

    /**
     * 获取或创建设备状态对象
     *
     * @param address 设备地址
     * @param name    设备名称（可能为空）
     * @return 设备状态
     */
    @NonNull
    private DevicePresenceState getOrCreateState(@NonNull String address, @Nullable String name) {
        // get followed by putIfAbsent: if another thread inserts first, its object is used, so
        // every thread shares one state per address; the name is only used when the state is first
        // created.
        DevicePresenceState state = deviceStates.get(address);
        if (state == null) {
            state = new DevicePresenceState(address, name);
            DevicePresenceState existing = deviceStates.putIfAbsent(address, state);
            if (existing != null) {
                state = existing;
            }
        }
        return state;
    }

    /**
     * 处理设备出现事件
     *
     * @param address 设备地址
     * @param name    设备名称
     * @param rssi    信号强度
     */
    private void handleDeviceAppeared(@NonNull String address, @Nullable String name, int rssi) {
        // Events with an address that does not normalize are logged and dropped before any state
        // changes.
        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address in appeared event: " + address);
            return;
        }
        // Integer.MIN_VALUE serves as the unknown-RSSI sentinel everywhere in this class, and
        // BLE_APPEARED dispatch always passes it.
        L.i(TAG, "Device appeared: " + normalized + " (" + name + "), RSSI: " + (rssi != Integer.MIN_VALUE ? rssi : "unknown"));

        DevicePresenceState state = getOrCreateState(normalized, name);
        boolean wasPresent;
        // Locking on the state object makes reading the old presence and setting the new one one
        // step against other handlers that lock the same object, so only one concurrent appear
        // sees wasPresent false.
        synchronized (state) {
            wasPresent = state.isPresent();
            state.setPresent(true);
            if (rssi != Integer.MIN_VALUE) {
                state.setLastRssi(rssi);
            }
            if (name != null) {
                state.setName(name);
            }
        }

        // 只有状态变化时才通知（减少噪声）
        if (!wasPresent) {
            // Only an absent-to-present change posts onDeviceAppeared; the lambda carries the
            // event's name, which may be null, not the stored name.
            mainHandler.post(() -> notifyListenersDeviceAppeared(normalized, name, rssi));
        } else if (rssi != Integer.MIN_VALUE) {
            // 设备已存在，由 handleRssiChanged 判断是否通知 RSSI 更新
            handleRssiChanged(normalized, rssi);
        }
    }

    /**
     * 处理设备消失事件
     *
     * @param address 设备地址
     * @param name    设备名称
     */
    private void handleDeviceDisappeared(@NonNull String address, @Nullable String name) {
        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address in disappeared event: " + address);
            return;
        }
        L.i(TAG, "Device disappeared: " + normalized + " (" + name + ")");

        // A disappear event never creates state; for a known device both present and connected are
        // cleared, since a device that is gone cannot stay connected.
        DevicePresenceState state = deviceStates.get(normalized);
        if (state != null) {
            synchronized (state) {
                state.setPresent(false);
                state.setConnected(false);
            }
        }

        // Listeners are told on every disappear event, even when the device was unknown or already
        // absent, unlike appear, which is reported only on a change.
        mainHandler.post(() -> notifyListenersDeviceDisappeared(normalized, name));
    }

    /**
     * 处理设备连接事件
     *
     * @param address 设备地址
     * @param name    设备名称
     */
    private void handleDeviceConnected(@NonNull String address, @Nullable String name) {
        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address in connection event: " + address);
            return;
        }
        L.i(TAG, "Device connected: " + normalized + " (" + name + ")");

        // Connect creates state when needed and also marks the device present, so a connected
        // device always reads as present.
        DevicePresenceState state = getOrCreateState(normalized, name);
        synchronized (state) {
            state.setConnected(true);
            state.setPresent(true);
            if (name != null) {
                state.setName(name);
            }
        }

        mainHandler.post(() -> notifyListenersDeviceConnected(normalized, name));
    }

    /**
     * 处理设备断开连接事件
     *
     * @param address 设备地址
     * @param name    设备名称
     */
    private void handleDeviceDisconnected(@NonNull String address, @Nullable String name) {
        String normalized = MacAddressUtil.normalize(address);
        if (normalized == null) {
            L.w(TAG, "Invalid MAC address in disconnection event: " + address);
            return;
        }
        L.i(TAG, "Device disconnected: " + normalized + " (" + name + ")");

        // Disconnect clears only the connected flag; presence stays true until a disappear event
        // arrives.
        DevicePresenceState state = deviceStates.get(normalized);
        if (state != null) {
            state.setConnected(false);
        }

        // Posted on every disconnect event, including for addresses with no state entry.
        mainHandler.post(() -> notifyListenersDeviceDisconnected(normalized, name));
    }

    /**
     * 处理 RSSI 变化事件
     *
     * @param address 设备地址
     * @param rssi    新的 RSSI 值
     */
    private void handleRssiChanged(@NonNull String address, int rssi) {
        // The sentinel is rejected at once, so an unknown reading never replaces a real stored
        // value.
        if (rssi == Integer.MIN_VALUE) {
            return; // 忽略无效 RSSI
        }

        DevicePresenceState state = deviceStates.get(address);
        if (state != null) {
            // The first reading is always accepted; after that a change must reach 5. With last
            // -70, a new -73 (difference 3) is ignored and -76 (difference 6) is stored and
            // posted. The sentinel check comes first so the subtraction never runs with MIN_VALUE,
            // where it could overflow.
            int lastRssi = state.getLastRssi();
            // 仅当 RSSI 变化达到 5 时才更新和通知
            if (lastRssi == Integer.MIN_VALUE || Math.abs(rssi - lastRssi) >= 5) {
                state.setLastRssi(rssi);
                mainHandler.post(() -> notifyListenersRssiChanged(address, rssi));
            }
        }
    }

    /**
     * 在主线程通知监听器在场错误
     */
    private void notifyPresenceError(@NonNull String address, @NonNull String error) {
        // Posted like every other listener notification, so onError also arrives on the main
        // thread.
        mainHandler.post(() -> notifyListenersPresenceError(address, error));
    }

    // ==================== Event Dispatch ====================

    /**
     * 注册为活动 Manager（首个监听器注册时调用）
     */
    private void registerAsActiveManager() {
        // The scan prevents a second entry for the same instance; entries whose referent was
        // collected are skipped here and pruned elsewhere.
        for (WeakReference<CdmBleManager> ref : sActiveManagers) {
            if (ref.get() == this) return;
        }
        sActiveManagers.add(new WeakReference<>(this));
        L.d(TAG, "Registered as active manager, total: " + sActiveManagers.size());
    }

    /**
     * 从活动注册表中移除（同时清理已回收的引用）
     */
    private void unregisterAsActiveManager() {
        // Also prunes entries whose manager was collected, so each unregister keeps the static
        // list from growing.
        sActiveManagers.removeIf(ref -> {
            CdmBleManager mgr = ref.get();
            return mgr == null || mgr == this;
        });
        // The logged count covers every manager in the process, since the registry is static.
        L.d(TAG, "Unregistered as active manager, remaining: " + sActiveManagers.size());
    }

    /**
     * 通知所有监听器：设备出现
     */
    private void notifyListenersDeviceAppeared(String address, String name, int rssi) {
        // Each listener call has its own try, so one listener that throws does not stop the rest;
        // the loop runs on the main thread from a posted runnable.
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceAppeared(address, name, rssi);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    /**
     * 通知所有监听器：设备连接
     */
    private void notifyListenersDeviceConnected(String address, String name) {
        // Same per-listener isolation as the appear notifier, on the main thread.
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceConnected(address, name);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    /**
     * 通知所有监听器：设备消失
     */
    private void notifyListenersDeviceDisappeared(String address, String name) {
        // Same per-listener isolation as the appear notifier, on the main thread.
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceDisappeared(address, name);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    /**
     * 通知所有监听器：设备断开连接
     */
    private void notifyListenersDeviceDisconnected(String address, String name) {
        // Same per-listener isolation as the appear notifier, on the main thread.
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceDisconnected(address, name);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    /**
     * 通知所有监听器：RSSI 变化
     */
    private void notifyListenersRssiChanged(String address, int rssi) {
        // Only reached after handleRssiChanged has applied its threshold of 5, so listeners do not
        // see every small change.
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceRssiChanged(address, rssi);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    /**
     * 通知监听器：错误
     */
    private void notifyListenersPresenceError(String address, String error) {
        // Error notifications carry the normalized address and a text message; the same isolation
        // applies.
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onError(address, error);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    /**
     * 分发在场事件到所有未释放的活动 Manager
     * <p>
     * 遍历时清理已回收或已释放的弱引用。
     * </p>
     */
    public static void dispatchPresenceEvent(@Nullable String address, @Nullable String name,
                                             @NonNull CdmPresenceEventType eventType) {
        // Static entry point for presence events from outside any instance; a null or empty
        // address is dropped before the registry is touched.
        if (address == null || address.isEmpty()) {
            L.w(TAG, "dispatchPresenceEvent: empty address, ignored");
            return;
        }
        L.i(TAG, "Dispatching presence event: address=" + address + ", name=" + name + ", eventType=" + eventType);

        // 先清理已回收弱引用，再遍历过滤有效管理器
        List<CdmBleManager> activeManagers = new ArrayList<>();
        // Strong references are gathered first so no manager can be collected during dispatch;
        // collected and released managers go into a separate list and are removed in one removeAll
        // call.
        List<WeakReference<CdmBleManager>> deadRefs = new ArrayList<>();
        for (WeakReference<CdmBleManager> ref : sActiveManagers) {
            CdmBleManager mgr = ref.get();
            if (mgr != null && !mgr.released) {
                activeManagers.add(mgr);
            } else {
                deadRefs.add(ref);
            }
        }
        sActiveManagers.removeAll(deadRefs);

        // With no active manager the event is lost; nothing queues it for managers registered
        // later.
        if (activeManagers.isEmpty()) {
            L.w(TAG, "No active CdmBleManager instances to dispatch event");
            return;
        }
        L.d(TAG, "Dispatching to " + activeManagers.size() + " active manager(s)");

        // Each manager updates its own state on the calling thread and posts its own
        // notifications; an exception in one manager does not stop delivery to the others.
        for (CdmBleManager mgr : activeManagers) {
            try {
                mgr.onPresenceEventReceived(address, name, eventType);
            } catch (Exception e) {
                L.e(TAG, "Error dispatching presence event to manager", e);
            }
        }
    }

    /**
     * 内部方法：接收在场事件并处理
     */
    private void onPresenceEventReceived(@NonNull String address, @Nullable String name,
                                         @NonNull CdmPresenceEventType eventType) {
        // The cases map one to one onto the handlers; a BLE appear carries no signal strength, so
        // the sentinel is passed and the stored RSSI stays as it was.
        switch (eventType) {
            case BLE_APPEARED:
                // RSSI 未知
                handleDeviceAppeared(address, name, Integer.MIN_VALUE);
                break;
            case BLE_DISAPPEARED:
                handleDeviceDisappeared(address, name);
                break;
            case BT_CONNECTED:
                handleDeviceConnected(address, name);
                break;
            case BT_DISCONNECTED:
                handleDeviceDisconnected(address, name);
                break;
        }
    }

    /**
     * 为经典设备注册连接状态广播接收器（Presence Receiver）
     */
    @SuppressLint("MissingPermission")
    private void registerConnectionStateReceiver() {
        // One receiver per manager; a second first-listener registration finds the field set and
        // returns.
        if (connectionStateReceiver != null) {
            return;
        }

        connectionStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // An intent with no action cannot be matched to a case and is ignored.
                if (action == null) {
                    return;
                }

                // Intents without a device extra, or where reading it failed, are ignored.
                BluetoothDevice device = getBluetoothDeviceFromIntent(intent);
                if (device == null) {
                    return;
                }

                // 读取设备地址/名称可能因缺少 BLUETOOTH_CONNECT 权限抛出 SecurityException
                try {
                    // Reading the address and name may throw SecurityException without the connect
                    // permission; the catch below logs it and drops the event.
                    String address = device.getAddress();
                    String name = device.getName();

                    // Both ACL actions are handled for any remote device, not just associated or
                    // observed ones, so a connect from any device creates a state entry.
                    switch (action) {
                        case BluetoothDevice.ACTION_ACL_CONNECTED:
                            handleDeviceConnected(address, name);
                            break;

                        case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                            handleDeviceDisconnected(address, name);
                            break;
                    }
                } catch (SecurityException e) {
                    L.w(TAG, "Missing BLUETOOTH_CONNECT permission for device info", e);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        try {
            // From API 33 registration goes through BluetoothApiCompat; older levels use the plain
            // registerReceiver on the application context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BluetoothApiCompat.registerReceiver(context, connectionStateReceiver, filter);
            } else {
                context.registerReceiver(connectionStateReceiver, filter);
            }
            L.i(TAG, "Connection state receiver registered");
        } catch (Exception e) {
            L.e(TAG, "Failed to register connection state receiver", e);
            // The field is reset on failure so a later first-listener registration tries again
            // instead of treating the receiver as registered.
            connectionStateReceiver = null;
        }
    }

    /**
     * 取消注册连接状态广播接收器
     */
    private void unregisterConnectionStateReceiver() {
        // The field is cleared even when unregisterReceiver throws, so the next registration
        // always builds a fresh receiver.
        if (connectionStateReceiver != null) {
            try {
                context.unregisterReceiver(connectionStateReceiver);
                L.i(TAG, "Connection state receiver unregistered");
            } catch (Exception e) {
                L.w(TAG, "Failed to unregister connection state receiver", e);
            }
            connectionStateReceiver = null;
        }
    }

    /**
     * 从 Intent 获取 BluetoothDevice（兼容 API 33+ 和旧版本）
     *
     * @param intent Intent
     * @return BluetoothDevice
     */
    @Nullable
    private BluetoothDevice getBluetoothDeviceFromIntent(@NonNull Intent intent) {
        // API 33+ uses the typed getParcelableExtra overload; older levels use the untyped form,
        // and any exception becomes null so the caller ignores the intent.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
            } else {
                return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get BluetoothDevice from intent", e);
            return null;
        }
    }
}
