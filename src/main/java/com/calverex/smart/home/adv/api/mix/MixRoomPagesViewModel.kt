/*
 * Holds the mixed home and room tab state: the shown tab index, the current room, and per tag the
 * room last chosen. The three-argument setCurrentRoomInfo routes on which of roomTagId and roomId
 * is -1, updates currentRoomIdObserver and roomTabChangeObserver, and reports page enter, leave
 * and refresh to the common logic service as named executeBlock events. Tab 0 counts as the home
 * page, and room_page events are sent only when it is not current.
 */
package com.calverex.smart.home.adv.api.mix

import android.util.LongSparseArray
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class MixRoomPagesViewModel : ViewModel() {

  companion object {
    private const val TAG = "MixRoomPagesViewModel"
  }

  /**
   * Tab shown before the latest three-argument setCurrentRoomInfo; a home leave event is sent only
   * when this is 0.
   */
  private var lastTabIndex = 0

  /**
   * When this is null, every notify call does nothing.
   */
  private val logicService by lazy {
    MicroContext.getServiceManager()
      .findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
  }

  val refreshing by lazy { MutableLiveData<Boolean>() }

  // 用于未传 roomId 的情况，界面之前存的 roomId
  private val roomInfo by lazy { LongSparseArray<Long>() }

  // 用于未传 roomId 的情况，初始 roomId
  private val initRoomInfo by lazy { LongSparseArray<Long>() }

  val currentTabIndex = MutableLiveData(0)

  private val currentRoomIdMutable = MutableLiveData<Long>()

  val currentRoomIdObserver: LiveData<Long>
    get() = currentRoomIdMutable

  // 标签切换事件，first: currentRoomTagId, second: currentRoomId
  private val roomTabChangeMutable = MutableLiveData<Pair<Long, Long>>()
  val roomTabChangeObserver: LiveData<Pair<Long, Long>>
    get() = roomTabChangeMutable

  private fun logHomeMix(msg: String) {
    L.i("MixHomeAdv", msg)
  }

  fun clear() {
    lastTabIndex = 0
    currentTabIndex.value = 0
    roomInfo.clear()
    initRoomInfo.clear()
  }

  fun destroy() {
    clear()
  }

  fun initRoomInfo(roomTabList: List<MixRoomTab>) {
    logHomeMix("MixRoomPagesViewModel initRoomInfo roomTabList size:${roomTabList.size}")
    roomTabList.forEach {
      // A later entry with the same tag overwrites an earlier one.
      initRoomInfo.put(it.roomTagId, it.roomId)
    }
  }

  fun isCurrentHomePage(): Boolean {
    // A null tab index counts as not the home page.
    return currentTabIndex.value?.let { it == 0 } ?: false
  }

  fun notifyHomePageTabChange(isEnter: Boolean) {
    if (isEnter) {
      logicService?.run {
        executeBlock(
          "homeadv_page_tab_change",
          bundleOf("isEnter" to true)
        )
      }
    } else if (lastTabIndex == 0) {
      logicService?.run {
        executeBlock(
          "homeadv_page_tab_change",
          bundleOf("isEnter" to false)
        )
      }
    }
  }

  fun notifyRoomPageRefreshEvent(isPullRefresh: Boolean = false) {
    if (!isCurrentHomePage()) {
      // Nothing is sent while no room id has been set.
      currentRoomIdObserver.value?.let {
        logicService?.run {
          executeBlock(
            "room_page_refresh_event",
            bundleOf("isPullRefresh" to isPullRefresh, "roomId" to it)
          )
        }
      }
    }
  }

  fun notifyRoomPageTabChange(isEnter: Boolean) {
    if (!isCurrentHomePage()) {
      logicService?.run {
        executeBlock(
          "room_page_tab_change",
          bundleOf("isEnter" to isEnter)
        )
      }
    }
  }

  fun notifyRoomTabChange(roomTagId: Long, roomId: Long) {
    roomTabChangeMutable.value = Pair(roomTagId, roomId)
  }

  fun refreshCurrentRoomPage() {
    if (!isCurrentHomePage()) {
      // Assigning the same value still re-delivers it to observers of the current room id.
      currentRoomIdMutable.value = currentRoomIdMutable.value
    }
  }

  fun setCurrentRoomInfo(tabIndex: Int, roomTagId: Long, roomId: Long) {
    logHomeMix("MixRoomPagesViewModel setCurrentRoom tabIndex:$tabIndex roomTagId:$roomTagId roomId:$roomId")
    // Set first so the room notifications below check the new tab, not the old one.
    currentTabIndex.value = tabIndex
    // Example: (2, -1, 5) opens room 5 directly; (2, 7, -1) uses tag 7's remembered room; anything
    // else, such as both -1 or both set, shows the home content with room id -1.
    if (roomTagId == -1L && roomId != -1L) {
      logHomeMix("MixRoomPagesViewModel setCurrentRoomInfo: no room tag, set current roomId to $roomId")
      currentRoomIdMutable.value = roomId
      notifyRoomPageRefreshEvent()
      notifyHomePageTabChange(false)
    } else if (roomTagId != -1L && roomId == -1L) {
      val initRoomId = initRoomInfo.get(roomTagId, -1L)
      // Example: tag 7 initialized to room 3 and later set to 9 gives 9; never set gives 3; an
      // unknown tag gives -1.
      val lastRoomId = roomInfo.get(roomTagId, initRoomId)
      logHomeMix("MixRoomPagesViewModel setCurrentRoomInfo: room tag $roomTagId, no roomId, initRoomId:$initRoomId get last roomId:$lastRoomId")
      notifyRoomTabChange(roomTagId, lastRoomId)
      currentRoomIdMutable.value = lastRoomId
      notifyRoomPageRefreshEvent()
      notifyHomePageTabChange(false)
    } else {
      logHomeMix("MixRoomPagesViewModel setCurrentRoomInfo: no room tag and roomId, change to cy tab.")
      currentRoomIdMutable.value = -1L
      notifyRoomPageTabChange(false)
      notifyHomePageTabChange(true)
    }

    // Updated last so notifyHomePageTabChange above still sees the previous tab.
    lastTabIndex = tabIndex
  }

  fun setCurrentRoomInfo(roomTagId: Long, roomId: Long) {
    logHomeMix("MixRoomPagesViewModel setCurrentRoomInfo: room tag $roomTagId, roomId $roomId")
    // Remembered per tag, so the tag-only branch above restores this room later.
    roomInfo.put(roomTagId, roomId)
    currentRoomIdMutable.value = roomId
    notifyRoomPageRefreshEvent()
  }
}
