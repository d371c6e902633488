/*
 * Models the phases of an automatic device search as a closed set of states. Singleton objects
 * stand for phases that carry no data, while Success carries a found device bean and Failure
 * carries an integer error type.
 */
package com.calverex.smart.activator.home.entrance.autoscan.enums

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

sealed class AutoSearchState {
    object Stop : AutoSearchState()
    object Start : AutoSearchState()
    object WaitForStart : AutoSearchState()
    object InProgress : AutoSearchState()
    data class Success(val result: ThingActivatorScanDeviceBean) : AutoSearchState()
    object Finished : AutoSearchState()
    data class Failure(val errorType: Int) : AutoSearchState() {

        companion object {

            /**
             * The only named errorType value declared for Failure.
             */
            const val SCAN_ERROR_LIMIT_GATEWAYS = 120

        }

    }
}
