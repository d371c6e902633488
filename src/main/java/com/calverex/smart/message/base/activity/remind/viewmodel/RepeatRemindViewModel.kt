package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.message.base.activity.remind.repository.RepeatRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean
import kotlinx.coroutines.launch

/**
 * The remind switch and the non-repeat remind interval of one kind of alarm push (system, phone
 * or SMS): the rows come from the local switch copy, the server answers update it.
 */
class RepeatRemindViewModel(private val repository: RepeatRemindRepository) : ViewModel() {

    private val _errorTipLiveData = MutableLiveData<Pair<String, String>>()
    /** A failed request: its error code and message. */
    val errorTipLiveData: LiveData<Pair<String, String>> = _errorTipLiveData

    private val _remindUpdateLiveData = MutableLiveData<Boolean>()
    /** The remind switch as the server now has it; the local copy already holds it. */
    val remindUpdateLiveData: LiveData<Boolean> = _remindUpdateLiveData

    private val _noRepeatRemindLiveData = MutableLiveData<Int>()
    /** The non-repeat remind interval in minutes. */
    val noRepeatRemindLiveData: LiveData<Int> = _noRepeatRemindLiveData

    fun getRemindListByLocal(minute: Int, pushType: PushType): List<MenuBean> =
        repository.getRemindList(minute, pushType)

    fun getRemindSwitchByServer(pushType: PushType) {
        request {
            val open = repository.getSwitchStateByServer(pushType) ?: return@request
            repository.updateLocalRemind(pushType, open)
            _remindUpdateLiveData.value = open
        }
    }

    /** Sends a switch change the local copy doesn't have yet, and keeps it once the server took it. */
    fun updateRemindSwitch(pushType: PushType, checked: Boolean) {
        if (!repository.isChange(pushType, checked)) return
        request {
            repository.setSwitchStateByServer(pushType, checked)
            repository.updateLocalRemind(pushType, checked)
            _remindUpdateLiveData.value = checked
        }
    }

    fun getNonRepeatRemindMinute(pushType: PushType) {
        request {
            val bean = repository.getNonRepeatRemindMinute(pushType) ?: return@request
            _noRepeatRemindLiveData.value = bean.noRepeatRemindDuration
        }
    }

    fun setNonRepeatRemindMinute(pushType: PushType, minute: Int) {
        request {
            repository.setNonRepeatRemindMinute(pushType, minute)
            _noRepeatRemindLiveData.value = minute
        }
    }

    private fun request(call: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                call()
            } catch (e: ErrorException) {
                _errorTipLiveData.value = Pair(e.errorCode ?: "", e.errorMsg ?: "")
            }
        }
    }

    override fun onCleared() {
        repository.onDestroy()
    }

    companion object {
        @JvmStatic
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RepeatRemindViewModel(RepeatRemindRepository()) as T
        }
    }
}
