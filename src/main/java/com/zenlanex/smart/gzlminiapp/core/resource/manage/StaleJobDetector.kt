package com.zenlanex.smart.gzlminiapp.core.resource.manage

class StaleJobDetector {

    private val idleSignal: Any by lazy { Any() }

    companion object

    /**
     * An object that records the time at which it became stale.
     */
    interface StaleTarget {
        /**
         * The timestamp (in milliseconds) when this object became stale.
         */
        var staleTime: Long

        /**
         * A [Comparator] for [StaleTarget] objects.
         * Objects with an earlier [staleTime] are considered "less than" objects with a later [staleTime].
         */
        class Comparator : java.util.Comparator<StaleTarget> {
            override fun compare(o1: StaleTarget, o2: StaleTarget): Int {
                // This returns the sign of the time difference. For example, times 1000 and
                // 400 give a positive result, so the target with 400 sorts first.
                return o1.staleTime.compareTo(o2.staleTime)
            }
        }
    }

    /**
     * An interface for objects that can report the current time.
     */
    interface Clock {
        /**
         * @return The current time in milliseconds.
         */
        fun nowMills(): Long
    }
}
