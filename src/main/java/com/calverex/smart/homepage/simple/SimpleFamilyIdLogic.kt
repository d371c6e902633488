/*
 * Tracks the current family id from the service's "home_family" data and notifies OnFamilyChange
 * on later changes. addListener registers the observer and then executes the "home_family" block.
 */
package com.calverex.smart.homepage.simple

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class SimpleFamilyIdLogic constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val familyChange : OnFamilyChange?
    ){

    private var ignored : Boolean = false
    var familyId :Long = 0L


    fun addListener(){
        serviceOf(AbsHomeCommonLogicService::class)?.let {
            it.addDataObserver("home_family",lifecycleOwner, familyIdCallback)
            it.executeBlock("home_family")
        }
    }

    private val familyIdCallback : Observer<Long> = Observer{
        onFamilyIdChanged(this,it)
    }

    companion object {
        private fun onFamilyIdChanged(logicBlock : SimpleFamilyIdLogic,it : Long){
            // ignored starts false, so the first new id (0 to 5) is only stored and a later change
            // (5 to 7) calls familyChange. Repeated ids are skipped, and a first value of 0
            // changes nothing.
            if (logicBlock.familyId != it){
                logicBlock.familyId = it
                if (logicBlock.ignored){
                    logicBlock.familyChange?.onFamilyChange(it)
                }
                logicBlock.ignored = true
            }
        }
    }
}
