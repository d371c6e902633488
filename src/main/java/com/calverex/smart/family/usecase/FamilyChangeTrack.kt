/*
 * Process-wide registry, reached through getInstance, of family change listeners and per-home room
 * info listeners; addIfAbsent ignores a listener that is already registered. A home's room
 * listener list is created on its first registration, and the map is used only inside synchronized
 * methods. Home status listeners are not stored here; each call passes them to a home instance
 * from ThingHomeSdk.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.callback.FamilyChangeListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the family change listeners and each home's room listeners; a home's status listeners go
 * to that home in the home SDK.
 */
class FamilyChangeTrack {
    /**
     * Copy-on-write, so listeners can be added or removed while another thread iterates the list.
     */
    private val familyListeners = CopyOnWriteArrayList<FamilyChangeListener>()
    /**
     * A home's list stays in the map even after its last listener is removed.
     */
    private val roomListeners = HashMap<Long, CopyOnWriteArrayList<IThingHomeRoomInfoChangeListener>>()

    fun addFamilyChangeListener(listener: FamilyChangeListener) {
        familyListeners.addIfAbsent(listener)
    }

    fun removeFamilyChangeListener(listener: FamilyChangeListener) {
        familyListeners.remove(listener)
    }

    @Synchronized
    fun registerHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        roomListeners.getOrPut(homeId) { CopyOnWriteArrayList() }.addIfAbsent(listener)
    }

    @Synchronized
    fun unRegisterHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        // An unknown homeId does nothing.
        roomListeners[homeId]?.remove(listener)
    }

    /**
     * Nothing is kept here, so unregistering needs the same homeId and listener.
     */
    fun registerHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) =
        ThingHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(listener)

    fun unRegisterHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) =
        ThingHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(listener)

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first calls still create a
        // single instance.
        private val track by lazy { FamilyChangeTrack() }

        @JvmStatic
        fun getInstance(): FamilyChangeTrack = track
    }
}
