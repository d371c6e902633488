/*
 * Links phone-side events with tracked devices of selected categories over BLE. startService
 * subscribes to device add, delete and family-list updates, and each device whose category is
 * listed gets a device listener. When a tracked device comes online, the phone, MMS and
 * notification services start once, a BLE transfer listener is attached and current music info is
 * sent. Those services report back through onResult, which drops recent repeats and sends each
 * event to every tracked device as a music, volume or notification frame. Bytes coming back from a
 * device become call rejection or audio control, and stopService undoes the listeners, services
 * and tracked state.
 */
package com.calverex.smart.messagepush.impl

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.OnBleDataTransferListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.bluet.api.BlueCommonService
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.messagepush.IMessagePushManager
import com.calverex.smart.messagepush.api.SportManagerService
import com.calverex.smart.messagepush.controller.AudioController
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.notification.HealthNotifyController
import com.calverex.smart.messagepush.notification.WatchHealthConnectController
import com.calverex.smart.messagepush.phonelib.PhoneHelper
import com.calverex.smart.messagepush.service.IService
import com.calverex.smart.messagepush.service.TimeChangeService
import com.calverex.smart.messagepush.service.phone.PhoneService
import com.calverex.smart.messagepush.sport.SportDpsParse
import com.calverex.smart.messagepush.utils.FormatUtils
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.SportUtils
import com.calverex.smart.messagepush.utils.UnicodeUtils
import com.calverex.smart.messagepush.utils.WeatherUtils
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class MessagePushImpl : IMessagePushManager,ResultListener {
    /**
     * Guards startCreate so the three services start only once per start/stop cycle; stopService
     * sets it back to false.
     */
    private var isCreateService = false
    /**
     * Time of the last forwarded event of any package, shared by all packages; onResult checks it
     * against the package's window only when the content equals the last content stored for that
     * package.
     */
    private var lastMessageTime = 0L
    private var mBlueServiceImpl: BlueCommonService? = null
    private var timeChangeService: TimeChangeService? = null
    /**
     * Tracked device ids mapped to the device whose listener was registered. A present key makes
     * registerTransferListener skip a device, and onResult iterates these keys to send events. The
     * map is read and written from callback, computation and io threads in this class.
     */
    private var listenerMap = ConcurrentHashMap<String, IThingDevice>()
    /**
     * Last volume sent to each device. Registration stores -1, so the first volume event is sent
     * whenever the current volume is not -1.
     */
    private var preSteamVolumeMap = ConcurrentHashMap<String, Int>()
    /**
     * Last content forwarded for each package name, compared ignoring case in onResult to detect
     * repeats; stopService clears it.
     */
    private var preMessage = ConcurrentHashMap<String, String>()
    private val weatherUtils = WeatherUtils()
    /**
     * Set while a delayed play check is pending, so repeated play commands within 300 ms schedule
     * just one check.
     */
    private var isMusicPlay = AtomicBoolean(false)
    /**
     * Created on first use in startCreate; stopService touches it only when isCreateService is
     * true, so by then it already exists.
     */
    private val notifyService : IService by lazy {
        createNotifyService()
    }
    private val mmsService : IService by lazy {
        createMmsService()
    }
    /**
     * Nullable, lazily created service; it is only told when a device goes offline.
     */
    private val sportManagerService: SportManagerService? by lazy {
        createSportManagerService()
    }

    /**
     * Initialises the time service and, on each callback, publishes the system time to every
     * device tracked at that moment. If startService returned early, timeChangeService is null and
     * both calls do nothing.
     */
    private fun addTimeReceiver() {
        timeChangeService?.init()
        timeChangeService?.addCallback {
            listenerMap.forEach {
                getBleManager()?.publishSystemTimeWithDeviceId(it.key)
            }
        }
    }

    /**
     * Registers the weather provider only when WeatherUtils reports permission; the BLE manager
     * calls back with coordinates and a result object that WeatherUtils handles.
     */
    private fun addWeather() {
        if (weatherUtils.hasPermission()) {
            getBleManager()?.setLocationWeatherAbility { latitude, longitude, result ->
                L.i(TAG, "getCurrentLocationWeather")
                weatherUtils.getCurrentLocationWeather(latitude, longitude, result)
            }
        }
    }

    /**
     * Untracks one device by detaching its BLE transfer listener and device listener, then
     * removing its entries from the device and volume maps. preMessage is left as it is, and
     * unknown ids do nothing.
     */
    fun clearItemDevice(devId: String?) {
        if (listenerMap[devId] != null) {
            devId?.let { getBleManager()?.unregisterTransferListener(it, bleListener) }
            listenerMap[devId]?.unRegisterDevListener()
            listenerMap.remove(devId)
            preSteamVolumeMap.remove(devId)
        }
    }

    /**
     * Both plugin lookups go through PluginManager on every call and may return null, so callers
     * use safe calls and skip the work when a plugin is absent.
     */
    private fun getBleManager(): IThingBleManager? {
        return PluginManager.service<IThingBlePlugin?>(IThingBlePlugin::class.java)?.getThingBleManager()
    }

    private fun getDataInstance(): IThingHomeDataManager? {
        return PluginManager.service<IThingHomePlugin?>(IThingHomePlugin::class.java)?.dataInstance
    }

    /**
     * After 2000 ms on the io pool, feeds the current music info through onResult as a Music
     * event, which goes to every tracked device, not only the one that came online.
     */
    private fun postMusicInfo() {
        ThreadEnv.io().executeDelay(Runnable {
            onResult(
                MusicUtils.getMusicInfo(),
                AppPackage.Music,""
            )
        }, 2000)
    }

    /**
     * 处理蓝牙设备传过来的事件，根据类型进行音频控制或电话状态控制
     * @param value 原始事件字节数组
     */
    private fun processBleData(value: ByteArray) {
        // 记录收到的 BLE 数据日志
        L.i(TAG, FormatUtils.bytesToHexString(value,":"))

        // 根据 BLE 数据类型进行相应控制
        when (BlePushPackage.getBleType(value)) {
            // 电话相关操作
            BlePushPackage.PHONE -> {
                PhoneHelper.get().rejectCall(MicroContext.getApplication()) // 挂断电话
            }
            // 音乐控制操作
            BlePushPackage.MUSIC_PREVIOUS -> {
                AudioController.getInstance().musicPrevious() // 上一首
            }
            BlePushPackage.MUSIC_PLAY_PAUSE -> {
                AudioController.getInstance().musicPlayPause() // 播放/暂停切换
            }
            BlePushPackage.MUSIC_NEXT -> {
                AudioController.getInstance().musicNext() // 下一首
            }
            BlePushPackage.MUSIC_STOP -> {
                // Stop pauses playback and then immediately sends the current music info to all
                // tracked devices through onResult.
                AudioController.getInstance().musicPause()
                val musicInfo = MusicUtils.getMusicInfo()
                L.i(TAG, "stop musicInfo:$musicInfo")
                onResult(musicInfo, AppPackage.Music, "")
            }
            BlePushPackage.MUSIC_PLAY -> {
                AudioController.getInstance().musicPlay()
                // Only the first play command starts a 300 ms check. If the music info is still
                // empty after that delay, an empty Music event is sent, which pushMusicData turns
                // into a bare play-state flag; non-empty info is not sent from here.
                if (!isMusicPlay.get()) {
                    isMusicPlay.set(true)
                    ThreadEnv.io().executeDelay(Runnable {
                        isMusicPlay.set(false)
                        val musicInfo = MusicUtils.getMusicInfo()
                        L.i(TAG,"play musicInfo:$musicInfo")
                        if(musicInfo.isEmpty()){
                            onResult("", AppPackage.Music,"")
                        }
                    }, 300)
                }
            }

            // 音量控制操作
            BlePushPackage.VOLUME_UP -> {
                AudioController.getInstance().volumeUp() // 音量增大
            }
            BlePushPackage.VOLUME_DOWN -> {
                AudioController.getInstance().volumeDown() // 音量减小
            }

            // 音频输出切换
            BlePushPackage.MUSIC_PLAY_FOR_PHONE_SPEAKER -> {
                AudioController.getInstance().changeToSpeaker() // 切换到手机扬声器
            }
            BlePushPackage.MUSIC_PLAY_FOR_BT -> {
                AudioController.getInstance().changeToHeadSet() // 切换到蓝牙耳机
            }
        }
    }

    /**
     * Sends a frame to one device only if the home data manager reports it online; a missing
     * device bean counts as offline. Success and error are only logged, and nothing is retried.
     */
    private fun publishTransferData(
        devId: String,
        cmd: ByteArray
    ) {
        L.i(TAG, "publishTransferData=" + FormatUtils.bytesToHexString(cmd,":"))
        val data = getDataInstance()?.getDeviceBean(devId)
        val isOnline = data?.isOnline ?: false

        // 如果设备在线，则发送数据，否则记录日志
        if (isOnline) {
            getBleManager()?.publishTransferData(
                devId,
                cmd,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "publishTransferData error code=$code error=$error")
                    }

                    override fun onSuccess() {
                        L.i(TAG, "publishTransferData success")
                    }
                })
        } else {
            L.e(TAG, "publishTransferData device is offline devId:$devId")
        }
    }

    /**
     * Legacy music frame: a play-flag digit followed by the content cut to 100 characters. For
     * example, active playback of "Song - Artist" gives "1Song - Artist", which parseNotice packs
     * as a Music notice. Exceptions while packing or sending are printed and swallowed.
     */
    private fun pushMusicData(content:String,deviceBean:DeviceBean) {
        val isMusicActive = if (AudioController.getInstance().isMusicActive()) 1 else 0
        L.i(TAG, "pushMusicData isMusicActive: ${isMusicActive}")
        var musicContent = content
        if (musicContent.length > 100) {
            musicContent = musicContent.substring(0, 100)
        }
        //拼接Music字节数组
        val musicDataArray = "$isMusicActive$musicContent"
        L.i(TAG, "dps device=${deviceBean.getName()} devId=${deviceBean.devId}")

        try {
            val packData: ByteArray =
                FormatUtils.parseNotice(musicDataArray, AppPackage.Music, "")
            publishTransferData(
                deviceBean.devId,
                packData
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Structured music frame built by splitting the content on " - ". For "Song - Artist - Live"
     * there are three parts, so title is "Song" and artist is "Artist". "Song" alone yields title
     * "Song" and an empty artist.
     */
    private fun pushMusicDataNew(content:String,deviceBean:DeviceBean) {
        val isMusicActive = if (AudioController.getInstance().isMusicActive()) 1 else 0
        L.i(
            TAG,
            "pushMusicDataNew content:$content, isMusicActive: $isMusicActive, dps device=" +
                "${deviceBean.getName()}, devId=${deviceBean.devId}"
        )
        var title = ""
        var artist = ""

        // 使用自定义分隔符拆分字符串
        val parts = content.split(" - ")

        // split always returns at least one part, so the single-part branch covers any content
        // without the separator, including empty content.
        if (parts.size >= 2) {
            // 如果有两个或更多部分，第一个是标题，第二个是艺术家
            title = parts[0].trim() // 去除可能的前后空格
            artist = parts[1].trim() // 去除可能的前后空格
        } else if (parts.size == 1) {
            // 如果只有一个部分，整个字符串作为标题，艺术家为空
            title = parts[0].trim()

        }

        // Only the title is capped at 100 characters; the artist goes to parseMusic at full
        // length.
        if (title.length > 100) {
            title = title.substring(0, 100)
        }

        try {
            val packData: ByteArray =
                FormatUtils.parseMusic(isMusicActive, title, artist)
            publishTransferData(
                deviceBean.devId,
                packData
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Notification frame; empty content is dropped. A frame is sent only for a data point whose
     * schema code is BRACELET_DP_CODE and whose value is a string that
     * FormatUtils.isAppPackageMessage accepts for this package. One frame goes out for each such
     * data point.
     */
    private fun pushNotifyData(
        deviceBean: DeviceBean,
        content: String,
        appPackage: AppPackage,
        phone: String
    ) {
        if(TextUtils.isEmpty(content)){
            L.e(TAG, "pushNotifyData ${appPackage.packageName} : content is null")
            return
        }
        val dpsMap: Map<String, Any>? = deviceBean.dps

        var schemaMap: MutableMap<String?, SchemaBean?>? = null
        // A failure while reading the schema leaves schemaMap null, so nothing is sent to this
        // device.
        try {
            schemaMap = deviceBean.productBean?.schemaInfo?.schemaMap
        } catch (e: Exception) {
        }
        if (schemaMap != null && dpsMap != null) {
            for ((key, _) in dpsMap) {
                if (schemaMap.containsKey(key)) {
                    if (schemaMap[key] != null
                        && TextUtils.equals(
                            schemaMap[key]!!.code,
                            BRACELET_DP_CODE
                        )
                    ) {
                        val value = dpsMap[key]

                        // Non-string values of the matching data point are skipped.
                        if (!(value is String)) {
                            continue
                        }

                        L.i(
                            TAG,
                            "dps  value= $value  device=${deviceBean.getName()} devId=${deviceBean.devId}"
                        )

                        val isAppPackageMessage =
                            FormatUtils.isAppPackageMessage(appPackage, value)
                        if (isAppPackageMessage) {
                            val packData: ByteArray =
                                FormatUtils.parseNotice(content, appPackage, phone)
                            publishTransferData(
                                deviceBean.devId,
                                packData
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends only when the volume has changed since the last send to this device. The frame content
     * is "current:max", for example "7:15" for volume 7 of 15, packed as a Volume notice.
     */
    private fun pushVolumeData(deviceBean: DeviceBean) {
        val oldVolume = preSteamVolumeMap[deviceBean.devId]
        val newVolume = AudioController.getInstance().getCurrentVolume()
        if (oldVolume != null && oldVolume == newVolume) {
            return
        }

        preSteamVolumeMap[deviceBean.devId] =
            AudioController.getInstance()
                .getCurrentVolume()
        val volumeDataArray = AudioController.getInstance().getCurrentVolume().toString() + ":" +
                AudioController.getInstance().getMaxVolume()
        val packData: ByteArray
        L.i(TAG, "dps  device=${deviceBean.getName()} devId=${deviceBean.devId}")

        try {
            packData = FormatUtils.parseNotice(volumeDataArray, AppPackage.Volume, "")
            publishTransferData(
                deviceBean.devId,
                packData
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts tracking a device, ignoring null beans, ids already tracked and categories outside
     * CATEGORY_LIST. Only the device listener is attached here; the BLE transfer listener is added
     * in onStatusChanged once the device reports online.
     */
    fun registerTransferListener(deviceBean: DeviceBean?) {
        if (deviceBean != null && listenerMap[deviceBean.devId] == null) {
            if (CATEGORY_LIST.contains(deviceBean.getDeviceCategory())) {
                val device:IThingDevice = ThingOSDevice.newDeviceInstance(deviceBean.devId)
                listenerMap[deviceBean.devId] = device
                preSteamVolumeMap[deviceBean.devId] = -1
                device.registerDevListener(iDevListener)
                L.i(TAG, "registerTransferListener devId: ${deviceBean.devId}")
            }
        }
    }

    /**
     * Keeps the tracked set in step with the device list service: additions register, and
     * deletions untrack. A family list update registers every bean on the computation pool;
     * registerTransferListener skips beans already tracked, and beans no longer listed are not
     * removed here.
     */
    private val blueServiceListener: ThingCombineDeviceUpdateListener = object :ThingCombineDeviceUpdateListener{
        override fun onDeviceAdd(deviceBean: DeviceBean?) {
            registerTransferListener(deviceBean)
        }
        override fun onDeviceDelete(devId: String?) {
            clearItemDevice(devId)
        }
        override fun onFamilyDeviceListUpdate(
            homeId: Long,
            beanList: MutableList<DeviceBean>?
        ) {
            ThreadEnv.computation()
                .execute(Runnable {
                    beanList?.forEach { registerTransferListener(it) }
                })
        }
    }

    /**
     * A single shared listener instance, so the same object can be unregistered for each device.
     */
    private val bleListener = OnBleDataTransferListener { value -> processBleData(value) }

    private val iDevListener = object : IDevListener {

        override fun onDpUpdate(devId: String?, dpStr: String?) {
            if (devId != null) {
                if (!TextUtils.isEmpty(dpStr)) {
                    // Data point keys arrive as ids and are rewritten to codes through SportUtils,
                    // so the sport, health and watch resolvers all receive maps keyed by code.
                    val dpsMap = JSON.parseObject(dpStr)
                    val mutableMap: MutableMap<String, Any> =
                        HashMap()
                    for ((key, value) in dpsMap!!) {
                        val dpToCode: String = SportUtils.getDpToDpCode(devId, key)
                        mutableMap[dpToCode] = value
                    }
                    SportDpsParse.resolve(devId, mutableMap)
                    HealthNotifyController.resolve(devId, mutableMap)
                    // Only devices of category CATEGORY_BRACELET also go to
                    // WatchHealthConnectController.
                    val deviceBean = ThingOSDevice.getDeviceBean(devId)
                    if (deviceBean != null && deviceBean.deviceCategory.equals(
                            CATEGORY_BRACELET
                        )
                    ) {
                        WatchHealthConnectController.resolve(devId, mutableMap)
                    }
                }
            }
        }

        override fun onStatusChanged(devId: String, online: Boolean) {
            L.i(TAG, "devId: $devId, online: $online")
            // Going online calls startCreate, which acts only the first time, then attaches the
            // BLE listener and schedules postMusicInfo. Going offline detaches the BLE listener
            // and notifies the sport service, but the device stays tracked.
            if (online) {
                startCreate()
                getBleManager()?.registerTransferListener(
                    devId,
                    bleListener
                )
                postMusicInfo()
            } else {
                getBleManager()?.unregisterTransferListener(devId, bleListener)
                sportManagerService?.notifyDeviceOffline(devId)
            }
        }

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {}
        override fun onDevInfoUpdate(devId: String) {}
        override fun onRemoved(devId: String) {}
    }

    /**
     * Runs once until stopService resets the flag. It starts weather, sets each result listener
     * before its service starts, then adds the time receiver.
     */
    private fun startCreate() {
        L.i(TAG, "startCreate: $isCreateService")
        if (!isCreateService) {
            isCreateService = true
            addWeather()
            PhoneService.setResultListener(this)
            mmsService.setResultListener(this)
            notifyService.setResultListener(this)
            PhoneService.startService(
                MicroContext.getApplication()
            )
            mmsService.startService(
                MicroContext.getApplication()
            )
            notifyService.startService(
                MicroContext.getApplication()
            )
            addTimeReceiver()
        }
    }

    /**
     * Detaches the BLE and device listeners of every tracked device and clears both maps, so later
     * additions register again.
     */
    private fun unregisterTransferListener() {
        listenerMap.forEach { (k, v) ->
            getBleManager()?.unregisterTransferListener(k, bleListener)
            v.unRegisterDevListener()
        }
        listenerMap.clear()
        preSteamVolumeMap.clear()
    }

    /**
     * Central sink for events from the phone, MMS and notification services and from this class's
     * own music calls.
     */
    override fun onResult(
        content: String,
        appPackage: AppPackage,
        phone: String
    ) {
        //输出接收的通知
        val logStr =
            "${appPackage.name} : ${UnicodeUtils.toUnicode(content)} : $phone"
        // NONE and Volume events are not logged.
        if(appPackage!=AppPackage.NONE&&AppPackage.Volume!=appPackage) {
            L.i(TAG, logStr)
        }
        // Empty Order events are dropped. Other packages continue with empty content, and only
        // pushNotifyData discards it.
        if (appPackage == AppPackage.Order) {
            if (TextUtils.isEmpty(content)) {
                return
            }
        }
        if (appPackage != AppPackage.NONE) {
            // Repeat window per package: 10000 ms for MMS, 0 for Music and Volume, 1000 ms
            // otherwise. An event is dropped if its content equals the package's previous content
            // and it arrives within the window since the last forwarded event; the same MMS text
            // 4000 ms later is dropped, while 12000 ms later it is sent.
            var timeIntervals = 1000;
            if (appPackage == AppPackage.MMS) {
                timeIntervals = 10000
            } else if (AppPackage.Music == appPackage || AppPackage.Volume == appPackage) {
                timeIntervals = 0
            }
            if (preMessage[appPackage.packageName] != null) {
                if (preMessage[appPackage.packageName].equals(
                        content,
                        true
                    )
                ) {
                    val currentTime = System.currentTimeMillis()
                    val intervals = currentTime - lastMessageTime
                    L.i(TAG, "timeIntervals: $intervals")
                    if (lastMessageTime > 0 && intervals < timeIntervals) {
                        L.e(TAG, "pushNotifyData return");
                        return
                    }
                }
            }
            // Recorded before the device loop, whether or not any device is tracked or accepts the
            // event.
            lastMessageTime = System.currentTimeMillis()
            preMessage[appPackage.packageName] = content;
            listenerMap.forEach {
                // Devices unknown to the home data manager are skipped for this event but stay
                // tracked.
                val data = getDataInstance()?.getDeviceBean(it.key) ?: run {
                    L.e(TAG,"deviceBean is null")
                   return@forEach
                }
                when(appPackage){
                    // Music is delayed 1000 ms on the io pool and sent in both the structured and
                    // the legacy frame. Volume is sent at once, and every other package goes to
                    // pushNotifyData.
                    AppPackage.Music->ThreadEnv.io().executeDelay(Runnable {
                        pushMusicDataNew(content, data)
                        pushMusicData(content, data)
                    },1000)
                    AppPackage.Volume->pushVolumeData(data)
                    else->pushNotifyData(data, content, appPackage, phone)
                }
            }
        }
    }

    /**
     * Without the BlueCommonService, this returns before registering the device list listener or
     * creating timeChangeService, so no device is ever tracked.
     */
    override fun startService(context: Context) {
        L.i(TAG, "mBlueServiceImpl start add Listener")
        val service = MicroServiceManager.getInstance().findServiceByInterface<BlueCommonService?>(
            BlueCommonService::class.java.name
        )
        if(service==null){
            return
        }
        mBlueServiceImpl = service
        service.registerCombineDeviceListener(blueServiceListener)
        timeChangeService = TimeChangeService()
    }

    /**
     * Stops the services only if startCreate ran. It then always clears repeat history,
     * unregisters the device list listener, untracks every device and destroys the time service.
     */
    override fun stopService(context: Context) {
        L.i(TAG, "stopService: $isCreateService")
        if (isCreateService) {
            isCreateService = false
            PhoneService.stopService(context)
            PhoneService.setResultListener(null)
            mmsService.stopService(context)
            mmsService.setResultListener(null)
            notifyService.stopService(context)
            notifyService.setResultListener(null)
        }
        preMessage.clear()
        mBlueServiceImpl?.unregisterCombineDeviceListener(blueServiceListener)
        unregisterTransferListener()
        timeChangeService?.onDestroy()
    }

    companion object {
        private const val TAG = "MessagePush_TAG"
        /**
         * Schema code of the data point whose string value pushNotifyData checks before sending a
         * notification.
         */
        private const val BRACELET_DP_CODE = "notification_push"
        private const val CATEGORY_BRACELET = "sb"
        /**
         * Only devices whose category is in this list are tracked. CATEGORY_BRACELET also routes
         * data points to WatchHealthConnectController.
         */
        private val CATEGORY_LIST: List<String> =
            listOf("phc", "ddc", "ddzxc", "ddly", "hbc", "znddc", CATEGORY_BRACELET)
    }
}
