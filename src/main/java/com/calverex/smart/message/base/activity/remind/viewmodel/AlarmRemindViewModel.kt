/*
 * Drives a Kotlin ViewModel for phone and SMS alarm reminders. It pages through the devices that
 * can warn, reads the service package status, and loads and saves each device's notice
 * configurations. It also triggers a phone audition, fetches a mini app code, and builds a charge
 * URL from the third-party integration list. Each public call launches in viewModelScope, awaits a
 * use case Result and publishes the outcome through LiveData with postValue. Most failures arrive
 * as an errorCode/errorMsg pair on errorTipLiveData; save failures have their own streams. The
 * shared state is pageNo, the save guard isButtonEnabled and the lazily read familyId. Call
 * requestDeviceList first to reset paging, then loadMoreDeviceList for later pages.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.api.router.ThingRouter
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.AlarmTimesUsecase
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.usecase.WarnDeviceUsecase
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.getData
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import com.calverex.smart.personal.message.core.bean.UpdateDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.stencil.app.Wgine
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Both use cases are released in onCleared, so this ViewModel owns them; the companion Factory
 * gives them one shared AlarmRemindRepository.
 */
class AlarmRemindViewModel(
    private val warnDeviceUsecase: WarnDeviceUsecase,
    private val alarmTimesUsecase: AlarmTimesUsecase
) : ViewModel() {

    /**
     * Error Message tip state observable data
     */
    private val _errorTipLiveData = MutableLiveData<Pair<String, String>>()
    /**
     * Each value is an errorCode to errorMsg pair taken straight from a Result.Error exception.
     */
    val errorTipLiveData: LiveData<Pair<String, String>> = _errorTipLiveData

    /**
     * package status state observable data
     */
    private val _serverStatus = MutableLiveData<ServerStatus>()
    val serverStatus: LiveData<ServerStatus> = _serverStatus

    /**
     * device list state observable data
     */
    private val _deviceList = MutableLiveData<List<WarnDeviceBean.WarnDevice>>()
    /**
     * Holds only the page most recently fetched, because each response replaces the value rather
     * than adding to earlier pages.
     */
    val deviceList: LiveData<List<WarnDeviceBean.WarnDevice>> = _deviceList

    /**
     * has more state observable data
     */
    private val _hasMore = MutableLiveData<Boolean>()
    val hasMore: LiveData<Boolean> = _hasMore

    /**
     * phone audition success state observable data
     */
    private val _phoneAuditionSuccess = MutableLiveData<Boolean>()
    val phoneAuditionSuccess: LiveData<Boolean> = _phoneAuditionSuccess

    /**
     * device config state observable data
     */
    private val _deviceConfigList = MutableLiveData<ArrayList<WarnDeviceConfig>>()
    val deviceConfigList: LiveData<ArrayList<WarnDeviceConfig>> = _deviceConfigList

    /**
     * device config save error state observable data
     */
    private val _saveDeviceConfigError = MutableLiveData<String>()
    val saveDeviceConfigError: LiveData<String> = _saveDeviceConfigError

    /**
     * Receives only save errors whose code equals SERVED_NOT_EXISTED; all other save errors go to
     * _saveDeviceConfigError.
     */
    private val _saveDeviceConfigServedNotExited = MutableLiveData<String>()
    val saveDeviceConfigServedNotExited: LiveData<String> =
        _saveDeviceConfigServedNotExited

    /**
     * device config save success state observable data
     */
    private val _saveDeviceConfigSuccess = MutableLiveData<Int>()
    /**
     * On success this receives the number of selected entries in the list passed to
     * updateDeviceConfigList, not a server value.
     */
    val saveDeviceConfigSuccess: LiveData<Int> = _saveDeviceConfigSuccess

    /**
     * alarm phone get miniAppCode
     */
    private val _miniAppCategoryCode = MutableLiveData<String>()
    val miniAppCategoryCode: MutableLiveData<String> = _miniAppCategoryCode

    /**
     * alarm need bind phone
     */
    private val _bindMobile = MutableLiveData<Int>()
    /**
     * Posted with 0 whenever isNeedBindPhone is true, in place of the network call the user asked
     * for.
     */
    val bindMobile: MutableLiveData<Int> = _bindMobile

    /**
     * get charge url
     */
    private val _chargeUrl = MutableLiveData<String>()
    val chargeUrl: MutableLiveData<String> = _chargeUrl

    /**
     * Zero-based page index shared by requestDeviceList, loadMoreDeviceList and getDeviceList;
     * getDeviceList sends whatever value it holds when the request runs.
     */
    private var pageNo: Int = 0;

    /**
     * Cleared when a save starts and restored in a finally block, so only one
     * updateDeviceConfigList request runs at a time.
     */
    private var isButtonEnabled: Boolean = true

    private val userAggregationPlugin: IThingUserAggregationPlugin? by lazy {
        ThingRouter.getService(IThingUserAggregationPlugin::class.java)
    }

    private val loginPlugService: AbsLoginPlugService? by lazy {
        ThingRouter.getService(AbsLoginPlugService::class.java)
    }

    /**
     * Read once, on first use; if the current home changes later, this instance keeps sending the
     * old id.
     */
    private val familyId: String by lazy {
        ThingCommonUtil.getCurrentHomeId(Wgine.ctx).toString()
    }

    /**
     * Asks for a bound phone instead of calling the server when the user has no usable mobile or
     * is temporary.
     */
    fun getAlarmMiniAppCode(serverType: ServerType) {
        if (isNeedBindPhone()) {
            _bindMobile.postValue(0)
        } else {
            viewModelScope.launch {
                when (val result = alarmTimesUsecase.getAlarmMiniAppCode(familyId, serverType)) {
                    is Result.Error -> {
                        _errorTipLiveData.postValue(
                            result.exception.errorCode to result.exception.errorMsg
                        )
                    }

                    else -> {
                        _miniAppCategoryCode.postValue(result.getData())
                    }
                }
            }
        }
    }

    /**
     * Any result other than Success, including an error, posts ServerStatus.NONE, so observers
     * always get a status and never an error tip from this call.
     */
    fun getAlarmTimesCount(serverType: ServerType) {
        viewModelScope.launch {
            when (val result = alarmTimesUsecase.getAlarmTimesCount(serverType)) {
                is Result.Success -> {
                    _serverStatus.postValue(
                        ServerStatus.getValue(
                            result.data?.packageStatus
                        )
                    )
                }

                else -> {
                    _serverStatus.postValue(ServerStatus.NONE)
                }
            }
        }
    }

    /**
     * Looks up the integration entry for the service type, records a stat event and publishes a
     * charge URL tagged with the same random rtId.
     */
    fun getChargeURL(serverType: ServerType, duration: Long) {
        viewModelScope.launch {
            when (val thirdIntegrationsResult = alarmTimesUsecase.getThirdIntegration()) {
                is Result.Error -> {
                    _errorTipLiveData.postValue(
                        thirdIntegrationsResult.exception.errorCode to thirdIntegrationsResult.exception.errorMsg
                    )
                }

                is Result.Success -> {
                    val dataList: List<ThirdIntegrationBean> =
                        thirdIntegrationsResult.data ?: arrayListOf()

                    val targetId: String
                    val category: String
                    // Maps the service type to the integration nameKey to look for and to the
                    // category_code reported in the stat event.
                    when (serverType) {
                        ServerType.PHONE -> {
                            targetId = "personal_push_call_service"
                            category = "phone_notify_serve"
                        }

                        ServerType.SMS -> {
                            targetId = "personal_push_sms_service"
                            category = "sms_notification"
                        }

                        else -> {
                            targetId = ""
                            category = ""
                        }
                    }

                    // If no entry's nameKey equals targetId, no stat event fires and chargeUrl is
                    // not posted.
                    dataList.find { it.nameKey == targetId }?.let {
                        val rtId = RandomStringGenerator.generateRandomRtId()
                        val eventData: MutableMap<String, String> = HashMap()
                        eventData["container_type"] = "native"
                        eventData["utm_source"] = "app"
                        eventData["utm_medium"] = "message_organic"
                        eventData["utm_rtid"] = rtId
                        eventData["duration"] = duration.toString()
                        eventData["category_code"] = category
                        // The value is "0" when the user still needs to bind a phone and "1"
                        // otherwise.
                        eventData["binding_status"] = if (isNeedBindPhone()) "0" else "1"
                        StatUtils.event("thing_d8vo1rfhuvmwfvudaacxwi1y04svg80n", eventData)

                        val originUrl = it.url
                        val uriBuilder = Uri.parse(originUrl).buildUpon()
                        // Only entries that ask for it get clientId, homeId and the device
                        // language appended; every URL gets utm_rtid.
                        if (it.isIsNeedDeal) {
                            uriBuilder.appendQueryParameter(
                                "clientId", Wgine.appId
                            ).appendQueryParameter(
                                "homeId", familyId
                            ).appendQueryParameter(
                                "lang", Locale.getDefault().language
                            )
                        }
                        // Reusing rtId lets the opened page be matched to the stat event sent just
                        // above.
                        uriBuilder.appendQueryParameter("utm_rtid", rtId)

                        _chargeUrl.postValue(uriBuilder.build().toString())
                    }
                }
            }
        }
    }

    fun isNeedBindPhone(): Boolean {
        // Safe calls make a missing plugin, manager or user give a null mobile, which
        // isNullOrBlank treats as needing binding.
        return userAggregationPlugin?.userCoreManager?.user?.mobile.isNullOrBlank()
                ||
                loginPlugService?.isTemporaryUser == true
    }

    /**
     * load more device list data
     */
    fun loadMoreDeviceList(serverType: ServerType) {
        // The page is advanced before the request, so a failure must roll it back. For example,
        // pageNo 2 becomes 3, the request fails and getDeviceList puts it back to 2, so the next
        // call asks for page 3 again.
        pageNo++
        viewModelScope.launch {
            getDeviceList(serverType)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Gives the use cases a chance to release their own resources when the ViewModel is
        // destroyed.
        warnDeviceUsecase.onDestroy()
        alarmTimesUsecase.onDestroy()
    }

    /**
     * request first page data
     */
    fun requestDeviceList(serverType: ServerType) {

        viewModelScope.launch {
            // Resetting inside the coroutine means the reset and the first-page request run in
            // order on the same coroutine.
            pageNo = 0
            getDeviceList(serverType)
            // getDeviceList suspends until the device list result is posted; only then does this
            // start the package status request, in its own coroutine.
            getAlarmTimesCount(serverType)
        }
    }

    /**
     * get device data platform calls
     */
    private suspend fun getDeviceList(serverType: ServerType) {
        // Success with null data still posts an empty list and hasMore false, so observers always
        // get a value.
        when (val result = warnDeviceUsecase.getWarnDeviceList(familyId, serverType, pageNo)) {
            is Result.Success -> {
                val deviceList = result.data?.getNoticeSelect() ?: ArrayList()
                val isMore = result.data?.isHasMore ?: false
                // hasMore is posted before the list, so an observer reacting to the list can
                // already read the new hasMore.
                _hasMore.postValue(isMore)
                _deviceList.postValue(deviceList)
            }

            is Result.Error -> {
                _errorTipLiveData.postValue(
                    result.exception.errorCode to result.exception.errorMsg
                )
                // Undoes the increment from loadMoreDeviceList but never goes below the first
                // page; a failed first-page request leaves pageNo at 0.
                if (pageNo > 0) pageNo--
            }
        }
    }

    /**
     * Phone audition exists only for ServerType.PHONE, so other types return without posting
     * anything.
     */
    fun sendAlarmPhoneAudition(serverType: ServerType) {
        if (serverType != ServerType.PHONE) {
            return
        }

        if (isNeedBindPhone()) {
            _bindMobile.postValue(0)
        } else {
            viewModelScope.launch {
                when (val result = alarmTimesUsecase.sendAlarmPhoneAudition(familyId)) {
                    is Result.Error -> {
                        _errorTipLiveData.postValue(
                            result.exception.errorCode to result.exception.errorMsg
                        )
                    }

                    else -> {
                        // Any non-error result counts as success, so true is posted without
                        // looking at the result data.
                        _phoneAuditionSuccess.postValue(true)
                    }
                }
            }
        }
    }

    fun getDeviceConfigList(deviceId: String, serverType: ServerType) {
        viewModelScope.launch {
            when (val result = warnDeviceUsecase.getWarnDeviceConfig(familyId, serverType, deviceId)) {
                is Result.Error -> {
                    _errorTipLiveData.postValue(
                        result.exception.errorCode to result.exception.errorMsg
                    )
                }

                else -> {
                    // A missing payload becomes an empty list, so observers get a non-null list
                    // after every non-error result.
                    _deviceConfigList.postValue(result.getData() ?: arrayListOf())
                }
            }
        }
    }

    /**
     * Sends only the selected configs as the device's notice settings. For example, if 5 configs
     * are passed and 2 are selected, 2 UpdateDeviceConfig entries are sent and success posts 2.
     */
    fun updateDeviceConfigList(
        deviceId: String,
        serverType: ServerType,
        list: ArrayList<WarnDeviceConfig>
    ) {
        // Drops taps that arrive while an earlier save is still pending, instead of queuing them.
        if (!isButtonEnabled) return
        isButtonEnabled = false

        val selectedList = arrayListOf<WarnDeviceConfig>()
        list.forEach {
            if (it.selected) {
                selectedList.add(it)
            }
        }

        // A null ruleId or templateId is sent as an empty string rather than left out of the
        // request.
        val noticeInfos = selectedList.map {
            UpdateDeviceConfig(
                it.ruleId ?: "",
                it.templateId ?: "",
                it.bizType
            )
        }

        val updateWarnDeviceConfigBean = WarnNoticeExpr(
            familyId,
            serverType.value,
            deviceId,
            noticeInfos
        )

        viewModelScope.launch {
            try {
                when (val result =
                    warnDeviceUsecase.updateWarnDeviceConfig(updateWarnDeviceConfigBean)) {
                    is Result.Error -> {
                        // The served-not-exist case gets its own LiveData and a fixed English
                        // fallback message; other errors fall back to the localized fail string.
                        if (result.exception.errorCode == SERVED_NOT_EXISTED) {
                            _saveDeviceConfigServedNotExited.postValue(
                                result.exception.errorMsg ?: "service not exist"
                            )
                        } else {
                            _saveDeviceConfigError.postValue(
                                result.exception.errorMsg ?: getStringGlobal(com.calverex.smart.base.R.string.fail)
                            )
                        }
                    }

                    else -> {
                        // The count is taken from the caller's list when the result arrives, not
                        // from selectedList.
                        _saveDeviceConfigSuccess.postValue(list.count { it.selected })
                    }
                }
            } finally {
                // Runs even if the request throws or the coroutine is cancelled, so the save guard
                // cannot stay stuck off.
                isButtonEnabled = true
            }
        }
    }

    companion object {
        /**
         * Compared with errorCode to route a save error to saveDeviceConfigServedNotExited.
         */
        const val SERVED_NOT_EXISTED: String = "SERVED_NOT_EXISTED"

        /**
         * Ignores modelClass and always builds an AlarmRemindViewModel, which is why the cast to T
         * is unchecked.
         */
        private val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // One repository instance backs both use cases made for this ViewModel.
                val repository = AlarmRemindRepository()
                return AlarmRemindViewModel(
                    warnDeviceUsecase = WarnDeviceUsecase(repository),
                    alarmTimesUsecase = AlarmTimesUsecase(repository)
                ) as T
            }
        }

        fun getFactory(): ViewModelProvider.Factory = Factory
    }
}
