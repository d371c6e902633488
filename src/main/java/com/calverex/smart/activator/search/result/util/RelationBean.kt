/*
 * Pairs an SDK sub-relation with a mutable selection flag that starts false.
 */
package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.ui.kit.bean.ThingActivatorSubRelationBean

data class RelationBean(val bean: ThingActivatorSubRelationBean, var isChoose :Boolean = false) {

}
