/*
 * Updates heartbeat records inside a preferences edit: invoke changes the mutable preferences it
 * receives and returns null. When the value under HeartBeatInfoStorage.d equals date, the
 * heartbeatsKey set gains date only if storage.c returns a heartbeat whose name differs from
 * userAgent. Otherwise, date is added to that set, the count under HeartBeatInfoStorage.c goes up
 * by one, and date is written under HeartBeatInfoStorage.d. Before that step, a count about to
 * reach 30 first removes the smallest date string found in any set-valued preference.
 */
package com.google.firebase.heartbeatinfo

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetKey
import com.google.firebase.datastorage.a

class e_2(
    private val storage: HeartBeatInfoStorage,
    private val date: String,
    private val userAgent: String,
    private val heartbeatsKey: Preferences.Key<Set<String>>
) : Function1<MutablePreferences, Any?> {

    override fun invoke(prefs: MutablePreferences): Any? {
        if (prefs.a(HeartBeatInfoStorage.d, "").equals(date)) {

            val heartBeat = storage.c(prefs, date)
            // A null heartbeat, or one already named userAgent, leaves the preferences unchanged.
            if (heartBeat != null && heartBeat.name != userAgent) {
                synchronized(storage) {
                    storage.d(prefs, date)
                    val heartbeatsSet = HashSet(
                        prefs.a(heartbeatsKey, HashSet<String>())
                    )
                    heartbeatsSet.add(date)
                    prefs[heartbeatsKey] = heartbeatsSet
                }
            }
        } else {
            var heartBeatsStored = prefs.a(HeartBeatInfoStorage.c, 0L)
            // Only the step from 29 to 30 triggers removal; e.g. a count of 29 drops to 28 here
            // and returns to 29 after the increment below.
            if (heartBeatsStored + 1 == 30L) {
                synchronized(storage) {
                    val countInStorage = prefs.a(HeartBeatInfoStorage.c, 0L)
                    var oldestHeartBeatKey = ""
                    var oldestHeartBeatValue: Set<String> = HashSet()
                    var oldestDate: String? = null
                    // Scans every set-valued preference, not only heartbeatsKey, and compares
                    // dates as strings, so the lexicographically smallest one counts as oldest.
                    prefs.asMap().forEach {
                        it.value?.let { value ->
                            if (value is Set<*>) {
                                val valuesForKey = it.value as Set<String>
                                valuesForKey.forEach { value ->
                                    if (oldestDate == null || oldestDate!!.compareTo(
                                            value
                                        ) > 0
                                    ) {
                                        oldestDate = value
                                        oldestHeartBeatKey = it.key.name
                                        oldestHeartBeatValue = valuesForKey
                                    }
                                }
                            }
                        }
                    }
                    val oldestHeartBeatKeyStringSet = HashSet(oldestHeartBeatValue)
                    oldestHeartBeatKeyStringSet.remove(oldestDate)
                    prefs[stringSetKey(oldestHeartBeatKey)] =
                        oldestHeartBeatKeyStringSet

                    heartBeatsStored = countInStorage - 1
                    prefs[HeartBeatInfoStorage.c] = heartBeatsStored
                }
            }

            val datesStored = HashSet(
                prefs.a(heartbeatsKey, HashSet<String>())
            )
            datesStored.add(date)
            prefs[heartbeatsKey] = datesStored

            prefs[HeartBeatInfoStorage.c] = ++heartBeatsStored
            prefs[HeartBeatInfoStorage.d] = date
        }
        return null
    }
}
