/*
 * Applies a radio group selection to one tool setting chosen by changeType. Types 0 to 3 each map
 * the group's two explicit buttons to true or false and any other checked id to null. They write
 * that value into the view model's data object, post it to the matching live value and call
 * saveDToolsData. Type 4 and above pass the choice to toggleInspect instead.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.widget.RadioGroup
import com.sytanix.R

class DToolsSettingChangeListener(private val fragment: DToolsSettingFragment, private val changeType: Int) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (changeType) {
            0 -> { // memCache change
                // The safe call skips the field write when dToolsData is null, but the live value
                // is still posted and saveDToolsData still runs.
                fragment.viewModel.run {
                    if(checkedId == R.id.dtools_mem_off) {
                        dToolsData?.memCache = false
                        // postValue delivers on the main thread later; if two posts happen before
                        // delivery, only the last value is seen.
                        memCache.postValue(false)
                        saveDToolsData()
                    } else if(checkedId == R.id.dtools_mem_on) {
                        dToolsData?.memCache = true
                        memCache.postValue(true)
                        saveDToolsData()
                    } else {
                        // Reached for any other id, such as the -1 that RadioGroup reports after
                        // clearCheck, so the setting becomes null rather than on or off.
                        dToolsData?.memCache = null
                        memCache.postValue(null)
                        saveDToolsData()
                    }
                }
            }
            1 -> { // new launcher change
                fragment.viewModel.run {
                    // Uses the same three-way pattern as the cache group: enable gives true,
                    // disable gives false and anything else gives null.
                    if(checkedId == R.id.dtools_new_launcher_enable) {
                        dToolsData?.useNewLauncher = true
                        useNewLauncher.postValue(true)
                        saveDToolsData()
                    } else if(checkedId == R.id.dtools_new_launcher_disable) {
                        dToolsData?.useNewLauncher = false
                        useNewLauncher.postValue(false)
                        saveDToolsData()
                    } else {
                        dToolsData?.useNewLauncher = null
                        useNewLauncher.postValue(null)
                        saveDToolsData()
                    }
                }
            }
            2 -> { // jssdk eager init change
                fragment.viewModel.run {
                    if(checkedId == R.id.dtools_jssdk_eager_init_enable) {
                        dToolsData?.jssdkEagerInit = true
                        jssdkEagerInit.postValue(true)
                        saveDToolsData()
                    } else if(checkedId == R.id.dtools_jssdk_eager_init_disable) {
                        dToolsData?.jssdkEagerInit = false
                        jssdkEagerInit.postValue(false)
                        saveDToolsData()
                    } else {
                        dToolsData?.jssdkEagerInit = null
                        jssdkEagerInit.postValue(null)
                        saveDToolsData()
                    }
                }
            }
            // Each branch's ids must belong to the group this listener is attached to; an id from
            // another group lands in the null branch.
            3 -> { // use raw data channel change
                fragment.viewModel.run {
                    if(checkedId == R.id.dtools_view_use_raw_data_channel_enable) {
                        dToolsData?.useRawDataChannel = true
                        useRawDataChannel.postValue(true)
                        saveDToolsData()
                    } else if(checkedId == R.id.dtools_view_use_raw_data_channel_disable) {
                        dToolsData?.useRawDataChannel = false
                        useRawDataChannel.postValue(false)
                        saveDToolsData()
                    } else {
                        dToolsData?.useRawDataChannel = null
                        useRawDataChannel.postValue(null)
                        saveDToolsData()
                    }
                }
            }
            else -> { // inspect server change
                // Unlike the other groups, there is no null state here: any id other than enable,
                // including a cleared selection, turns inspection off.
                fragment.viewModel.run {
                    when (checkedId) {
                        R.id.dtools_debug_server_enabled_enable -> {
                            toggleInspect(true)
                        }
                        R.id.dtools_debug_server_enabled_disable -> {
                            toggleInspect(false)
                        }
                        else -> {
                            toggleInspect(false)
                        }
                    }
                }
            }
        }
    }
}
