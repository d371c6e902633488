/*
 * Loads the conditions a smart scene can use and publishes them through state flows that callers
 * observe. Each remote call on the scene service's condition service takes a callback, and
 * suspendCoroutine turns it into a suspend function. getConditionAll makes one fetch and splits
 * the result into the condition-type list, device conditions and weather conditions. The extended
 * conditions come from a second fetch. The device and weather lookups run the same fetch again.
 * City lists come from the local SceneDataBase when present, and otherwise from the server, which
 * then fills the cache.
 */
package com.calverex.smart.scene.repository.repository

import android.content.pm.PackageManager
import android.os.Build
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.bean.MemberBean
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.DeviceData
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.condition.WeatherEnumData
import com.calverex.smart.scene.model.condition.WeatherValueData
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.ext.ExtendItem
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.DBUtil
import com.calverex.smart.scene.repository.util.RelationUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Singleton, so every injection site shares the same flows and sees what the last fetch emitted.
 * Each relationId parameter below is ignored; RelationUtil.relationId is used instead.
 */
@Singleton
class DefaultConditionRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
) : ConditionRepository {
    // Condition entity types that are always offered
    private val defaultConditionItemList =
        listOf(
            99,
            3,
            6,
            1,
        )
    /**
     * Starts with the default types, so collectors get the four always-offered types before any
     * fetch completes.
     */
    private val _conditionItemList = MutableStateFlow(defaultConditionItemList)
    /**
     * The flows below start empty and change only when getConditionAll or getDeviceCondition emit
     * into them.
     */
    private val _conditionExtendItemList: MutableStateFlow<List<ConditionItem>> =
        MutableStateFlow(listOf())
    private val _weatherData: MutableStateFlow<List<WeatherData>> = MutableStateFlow(listOf())
    private val _deviceData: MutableStateFlow<List<DeviceData>> = MutableStateFlow(listOf())

    /**
     * Resolved on first use and may be null, in which case getLockDeviceMemberAll returns an empty
     * list.
     */
    private val homePlugin: IThingHomePlugin? by lazy {
        PluginManager.service(IThingHomePlugin::class.java)
    }

    companion object{
        private const val TAG = "DefaultConditionRepository"
    }

    /**
     * Shared by the three public condition loaders; a null success result passes through as null
     * and each caller turns it into empty lists.
     */
    private suspend fun getConditionAllData(
        relationId: Long,
        showFahrenheit: Boolean,
        windSpeedUnit: String = ""
    ): ConditionItemList? {
        return suspendCoroutine { continuation ->
            sceneService.conditionService()
                .getConditionAll(relationId, showFahrenheit, windSpeedUnit, object :
                    IResultCallback<ConditionItemList> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // The error message and continuation are handed to
                        // LoginUtils.resumeWithFailure, which decides how the suspended caller
                        // ends.
                        LoginUtils.resumeWithFailure(errorMessage, continuation)
                    }

                    override fun onSuccess(result: ConditionItemList?) {
                        continuation.resume(result)
                    }
                })
        }
    }

    /**
     * The server is given the app's versionName. If reading the package info throws, the error is
     * logged and an empty version string is sent.
     */
    private suspend fun getExtendConditionData(): List<ConditionItem> {
        return suspendCoroutine { continuation ->
            val context = MicroContext.getApplication()
            val version = try {
                // API 33 (TIRAMISU) and later use the PackageInfoFlags overload; older releases
                // only have the int-flags overload.
                val pInf = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0L)
                    )
                } else {
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }
                pInf.versionName
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
                ""
            }
            sceneService.conditionService().getExtendConditionsV2(
                RelationUtil.relationId,
                version!!,
                object : IResultCallback<ArrayList<ExtendItem>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, continuation)
                    }

                    override fun onSuccess(result: ArrayList<ExtendItem>?) {
                        // Extended conditions use entity type 32768
                        val conditionList = result?.map {
                            // Each ExtendItem becomes its own ConditionItem of type 32768, built
                            // with -1 for the first three arguments and false for the last, and
                            // carries the ExtendItem in extendItem. A null result yields an empty
                            // list.
                            ConditionItem(-1, -1, -1, 32768, false).apply {
                                extendItem = it
                            }
                        } ?: listOf()
                        continuation.resume(conditionList)
                    }
                },
            )
        }
    }

    /**
     * Called only by getLocalCityAll when the database has no cities for the country; a null
     * success result becomes an empty list.
     */
    private suspend fun getRemoteLocalCityAll(countryCode: String): List<LocationCity> {
        return suspendCoroutine { continuation ->
            sceneService.conditionService().getLocalCityAll(
                countryCode,
                object : IResultCallback<List<LocationCity>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, continuation)
                    }

                    override fun onSuccess(result: List<LocationCity>?) {
                        continuation.resume(result ?: emptyList())
                    }
                },
            )
        }
    }

    /**
     * Emits in sequence, so collectors can see the new type list before the extend, device and
     * weather flows have updated. The extended-conditions fetch starts only after the type list is
     * emitted.
     */
    override suspend fun getConditionAll(relationId: Long?, showFahrenheit: Boolean) {
        val conditionItemList = getConditionAllData(RelationUtil.relationId, showFahrenheit)

        // Order is the defaults, then the device types, then the security types, and duplicates
        // are kept. Example: devConds types [7, 7] plus security subIds "condition" and "arm" give
        // [99, 3, 6, 1, 7, 7, 32780, 33036].
        val conditionTypeList = defaultConditionItemList.toMutableList().apply {
            addAll(conditionItemList?.devConds?.map {
                it.entityType
            } ?: emptyList())

            // Security conditions map to entity type 32780 ("condition") or 33036
            addAll(conditionItemList?.securityConds?.map {
                // A null entitySubId compares unequal to "condition" and so maps to 33036.
                if (it.entitySubId.equals("condition")) 32780 else 33036
            } ?: emptyList())
        }
        _conditionItemList.emit(conditionTypeList)

        val extendList = getExtendConditionData()
        _conditionExtendItemList.emit(extendList)

        // Same mapping as getDeviceCondition, kept inline so one fetch feeds all flows.
        val deviceList = conditionItemList?.devConds?.map {
            DeviceData(
                entityType = it.entityType,
                entitySubId = it.entitySubId,
                entityName = it.entityName,
            )
        } ?: emptyList()
        _deviceData.emit(deviceList)

        val weatherList = conditionItemList?.envConds?.map {
            // Each valueRangeJson entry is read as [value, label-like second element], so every
            // inner array needs at least two elements or indexing throws; no entry starts
            // selected.
            val enumList = it.valueRangeJson?.map { array ->
                WeatherEnumData(array[0].toString(), array[1].toString(), isSelected = false)
            } ?: emptyList()
            // An unknown or missing datapoint type falls back to ENUM. Missing min, max and step
            // become 0, and a missing unit becomes "". The first WeatherValueData argument also
            // takes min.
            WeatherData(
                entityType = it.entityType,
                entitySubId = it.entitySubId,
                icon = it.newIcon,
                dataPointType = DatapointType.getByValue(it.property?.property?.type)
                    ?: DatapointType.DATAPOINT_TYPE_ENUM,
                entityName = it.entityName,
                weatherValue = WeatherValueData(
                    it.property?.property?.min ?: 0,
                    JSON.parseArray(
                        it.operators,
                        String::class.java,
                    )?.mapIndexed { index, s -> Pair(s, index == 0) } ?: emptyList(),
                    it.property?.property?.unit ?: "",
                    it.property?.property?.min ?: 0,
                    it.property?.property?.max ?: 0,
                    it.property?.property?.step ?: 0,
                ),
                weatherEnumList = enumList
            )
        } ?: emptyList()
        _weatherData.emit(weatherList)
    }

    /**
     * Read-only views of the private mutable flows, so only this class emits.
     */
    override val conditionExtendList: StateFlow<List<ConditionItem>>
        get() = _conditionExtendItemList

    override val conditionItemList: StateFlow<List<Int>>
        get() = _conditionItemList

    /**
     * Repeats the full condition fetch just for device conditions; it both updates deviceData and
     * returns the same list.
     */
    override suspend fun getDeviceCondition(relationId: Long?, showFahrenheit: Boolean): List<DeviceData> {
        val conditionItemList = getConditionAllData(RelationUtil.relationId, showFahrenheit)
        val deviceList = conditionItemList?.devConds?.map {
            DeviceData(
                entityType = it.entityType,
                entitySubId = it.entitySubId,
                entityName = it.entityName,
            )
        } ?: emptyList()
        _deviceData.emit(deviceList)
        return deviceList
    }

    override val deviceData: StateFlow<List<DeviceData>>
        get() = _deviceData

    /**
     * Returns whatever the server sends, including null, without caching.
     */
    override suspend fun getLocalByCityId(cityId: Long): LocationCity? {
        return suspendCoroutine { continuation ->
            sceneService.conditionService().getLocalByCityId(
                cityId,
                object : IResultCallback<LocationCity> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, continuation)
                    }

                    override fun onSuccess(result: LocationCity?) {
                        continuation.resume(result)
                    }
                },
            )
        }
    }

    /**
     * Longitude and latitude are passed through as strings, unparsed.
     */
    override suspend fun getLocalByCoordinate(lon: String, lat: String): LocationCity? {
        return suspendCoroutine { continuation ->
            sceneService.conditionService().getLocalByCoordinate( lon, lat,
                object : IResultCallback<LocationCity> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, continuation)
                    }

                    override fun onSuccess(result: LocationCity?) {
                        continuation.resume(result)
                    }
                },
            )
        }
    }

    /**
     * Cache-first. A null or empty database result triggers a remote fetch, and only a non-empty
     * remote list is saved. The database is read again so the returned cities always come from
     * stored rows. An empty remote reply therefore returns an empty list, and the next call
     * fetches again.
     */
    override suspend fun getLocalCityAll(countryCode: String): List<LocationCity> {
        if (DBUtil.getDbCityAll(countryCode, sceneDb).isNullOrEmpty()) {
            val list = getRemoteLocalCityAll(countryCode)
            if (list.isNotEmpty()) {
                DBUtil.saveCity(countryCode, list, sceneDb)
            }
        }
        return DBUtil.getDbCityAll(countryCode, sceneDb)?.map {
            it.mapToLocation()
        } ?: emptyList()
    }

    /**
     * When homePlugin or its member instance is null, the safe-call chain yields null and the
     * elvis resumes with an empty list, so the caller never hangs in that case.
     */
    override suspend fun getLockDeviceMemberAll(relationId: Long?): List<LockDeviceMember> {
        return suspendCoroutine { continuation ->
            homePlugin?.getMemberInstance()
                ?.queryMemberList(RelationUtil.relationId, object : IThingGetMemberListCallback {
                    override fun onError(errorCode: String?, error: String?) {
                        LoginUtils.resumeWithFailure(error, continuation)
                    }

                    override fun onSuccess(memberBeans: MutableList<MemberBean>?) {
                        continuation.resume(
                            memberBeans?.filter {
                                // Members whose memberStatus is 3 are left out; everyone else is
                                // mapped with the selection flag false.
                                it.memberStatus != 3
                            }?.map {
                                LockDeviceMember(
                                    it.headPic,
                                    it.nickName,
                                    it.memberId,
                                    false,
                                )
                            } ?: emptyList(),
                        )
                    }
                }) ?: continuation.resume(emptyList())
        }
    }

    /**
     * Unlike getDeviceCondition, this only returns the list and leaves weatherData unchanged; only
     * getConditionAll emits weather data.
     */
    override suspend fun getWeatherCondition(relationId: Long?, showFahrenheit: Boolean): List<WeatherData> {
        val conditionItemList = getConditionAllData(RelationUtil.relationId, showFahrenheit)
        // Same per-item mapping and defaults as the weather block in getConditionAll; change both
        // together.
        val weatherList = conditionItemList?.envConds?.map {
            val enumList = it.valueRangeJson?.map { array ->
                WeatherEnumData(array[0].toString(), array[1].toString(), isSelected = false)
            } ?: emptyList()

            WeatherData(
                entityType = it.entityType,
                entitySubId = it.entitySubId,
                icon = it.newIcon,
                dataPointType = DatapointType.getByValue(it.property?.property?.type)
                    ?: DatapointType.DATAPOINT_TYPE_ENUM,
                entityName = it.entityName,
                weatherValue = WeatherValueData(
                    it.property?.property?.min ?: 0,
                    JSON.parseArray(it.operators, String::class.java)
                        ?.mapIndexed { index, s -> Pair(s, index == 0) } ?: emptyList(),
                    it.property?.property?.unit ?: "",
                    it.property?.property?.min ?: 0,
                    it.property?.property?.max ?: 0,
                    it.property?.property?.step ?: 0,
                ),
                weatherEnumList = enumList
            )
        } ?: emptyList()
        return weatherList
    }

    override val weatherData: StateFlow<List<WeatherData>>
        get() = _weatherData
}
