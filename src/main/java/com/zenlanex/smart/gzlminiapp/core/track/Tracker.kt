/*
 * Base for a tree of trackers with a shared attribute map, change notifications and a clock. An
 * attribute change runs the tracker's own onAttributeChanged hook, then passes down through the
 * children. close shuts the tree once, closing children before the parent's onClose.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class Tracker {
    companion object {
        val clockKey = ObjectAttributeKey("clock")
    }

    val children: MutableMap<String, Tracker> = LinkedHashMap()
    val attributes: ConcurrentHashMap<AttributeKey<*>, Any> = ConcurrentHashMap()
    val released = AtomicBoolean(false)


    fun close() {
        // compareAndSet makes close run at most once, even from several threads.
        if (released.compareAndSet(false, true)) {
            // Children are taken and cleared under the lock but closed outside it.
            val list = synchronized(this.children) {
                val l = this.children.values.toList()
                this.children.clear()
                l
            }
            list.forEach { it.close() }
            this.onClose()
        }
    }

    protected open fun onClose() {}

    fun getAttribute(key: ObjectAttributeKey): Any? = attributes[key]

    /**
     * Returns the stored clock, or creates an ElapsedTimeClock under a lock so concurrent first
     * calls share one instance, and announces it as an attribute change.
     */
    fun getClock(): TrackClock {
        getAttribute(clockKey)?.let { return it as TrackClock }

        synchronized(this) {
            val clock = getAttribute(clockKey) as TrackClock?
            if (clock != null) return clock

            val newClock = ElapsedTimeClock()
            val oldValue = attributes.put(clockKey, newClock)
            if (oldValue != newClock) {
                notifyAttributeChanged(clockKey, oldValue, newClock)
            }
            return newClock
        }
    }

    fun notifyAttributeChanged(key: AttributeKey<*>, oldValue: Any?, newValue: Any?) {
        onAttributeChanged(key)
        synchronized(children) {
            children.values.forEach { child ->
                child.notifyAttributeChanged(key, oldValue, newValue)
            }
        }
    }

    protected open fun onAttributeChanged(key: AttributeKey<*>) {}

    fun setAttribute(key: StringAttributeKey, value: String) {
        val oldValue = attributes.put(key, value)
        // Listeners are notified only when the new value differs from the old by equals.
        if (oldValue != value) {
            notifyAttributeChanged(key, oldValue, value)
        }
    }
}
