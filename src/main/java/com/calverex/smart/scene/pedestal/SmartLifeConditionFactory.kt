/*
 * Registers the five built-in condition creators in a map keyed by each creator's type() and
 * returns them by that key. A shared instance is available as Holder.INSTANCE, though the public
 * constructor still allows separate instances. The map keeps insertion order, so supportTypeSet
 * lists types in registration order.
 */
package com.calverex.smart.scene.pedestal

import com.calverex.scene.core.protocol.c.IConditionCreator
import com.calverex.scene.core.protocol.c.usualimpl.DeviceConditionCreator
import com.calverex.scene.core.protocol.c.usualimpl.GeofenceConditionCreator
import com.calverex.scene.core.protocol.c.usualimpl.SunRiseSetConditionCreator
import com.calverex.scene.core.protocol.c.usualimpl.TimingConditionCreator
import com.calverex.scene.core.protocol.c.usualimpl.WeatherConditionCreator
import com.calverex.scene.core.protocol.factory.ConditionFactory

class SmartLifeConditionFactory : ConditionFactory {

    object Holder {
        val INSTANCE = SmartLifeConditionFactory()
    }

    private val map: LinkedHashMap<String, IConditionCreator>

    constructor() {
        map = LinkedHashMap()
        addConditionCreator(WeatherConditionCreator())
        addConditionCreator(SunRiseSetConditionCreator())
        addConditionCreator(TimingConditionCreator())
        addConditionCreator(GeofenceConditionCreator())
        addConditionCreator(DeviceConditionCreator())
    }

    override fun addConditionCreator(cc: IConditionCreator) {
        // A creator whose type() matches an existing key replaces the earlier one but keeps that
        // key's original position in iteration order.
        map[cc.type()] = cc
    }

    override fun getByType(type: String): IConditionCreator? {
        return map[type]
    }

    override fun supportTypeSet(): Set<String> {
        // Returns the map's live key view rather than a copy, so creators added later also appear
        // in a set already handed out.
        return map.keys
    }

}
