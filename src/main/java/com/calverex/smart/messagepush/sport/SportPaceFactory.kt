/*
 * Splits a stream of sport samples into per-kilometre pace entries. putSportData adds each
 * sample's distance, in metres from the step delta or as given, plus its time to running buckets.
 * processPerKilometer and surplusBucket cut those buckets at every 1000 m. The time of a sample is
 * split in proportion to distance. recordPace appends each finished kilometre to a list that
 * callers read or drain.
 */
package com.calverex.smart.messagepush.sport

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean
import com.calverex.smart.messagepush.impl.ExerciseType
import com.calverex.smart.messagepush.utils.SportUtils

/**
 * 用来计算每公里配速
 */
class SportPaceFactory {
    private val perKilometer = PerKilometer()

    private fun processPerKilometer(
        distance: Int,
        interval: Long
    ) {
        L.d("MessagePush_TAG" ,"putSportData distance:$distance, interval:$interval, perKilometer:$perKilometer")

        // Suppose the bucket held 900 m and 300 of time, and a sample adds 200 m over 60. That
        // gives a bucket of 1100, an overshoot of 100, lastInterval=(200-100)*60/200=30, and
        // pace=360-60+30=330.
        if(perKilometer.distanceBucket > 1000){
            //超过一公里了
            //当前这一段距离  假装恰好等于1000
            val lastInterval = (distance - (perKilometer.distanceBucket - 1000))*interval/distance
            perKilometer.pace = perKilometer.timeBucket - interval + lastInterval
            perKilometer.distanceBucket = perKilometer.distanceBucket - 1000
            // The leftover 100 m keeps the 30 not used by the finished kilometre.
            perKilometer.timeBucket = interval - lastInterval

            recordPace()
            // This handles one sample that spans more than one kilometre.
            surplusBucket()
        } else if(perKilometer.distanceBucket == 1000){
            // On an exact 1000 m the whole time bucket becomes the pace and both buckets reset to
            // zero.
            val timeBucket = perKilometer.timeBucket
            perKilometer.clear()
            perKilometer.pace = timeBucket
            recordPace()
        }


    }

    private fun recordPace(){
        val bean = SportTrendPaceBean().apply {
            mileage = perKilometer.currentMileage
            time = perKilometer.pace.toInt()
        }
        perKilometer.paceRecord.add(bean)
        // Kilometre numbers start at 1 and rise by one with each record.
        perKilometer.currentMileage += 1

        CommonUtils.concatAndLog("paceRecord:", JSON.toJSONString(perKilometer.paceRecord), "MessagePush_TAG")
    }

    private fun surplusBucket(){
        if(perKilometer.distanceBucket >= 1000){
            // For a remainder of 2500 m over 250: lastInterval=1500*250/2500=150 and pace=100.
            // This recurses until the bucket falls below 1000.
            val lastInterval = (perKilometer.distanceBucket-1000) * perKilometer.timeBucket/perKilometer.distanceBucket
            perKilometer.pace = perKilometer.timeBucket - lastInterval
            perKilometer.timeBucket = lastInterval
            perKilometer.distanceBucket -= 1000

            recordPace()
            //递归继续分割
            surplusBucket()
        }
    }

    /**
     * Returns the step count of the latest sample once. Later calls return 0 until the next
     * putSportData.
     */
    fun getAndClearPreStep():Int{
        val step = perKilometer.preStep
        perKilometer.preStep = 0
        return step
    }

    fun getPaceRecord():List<SportTrendPaceBean>{
        // This returns the live list, so it reflects later records.
        return perKilometer.paceRecord
    }

    /**
     * Each entry is handed out once: it is flagged isReport, so later calls return only newer
     * kilometres.
     */
    fun plunderPerKilometerPace():List<SportTrendPaceBean>{
        //处理上报数据，这里返回内存各种未标记为上报的数据，供外层上报
        return ArrayList<SportTrendPaceBean>().apply {
            perKilometer.paceRecord.takeIf { it.size > 0 }?.forEach {
                if(!it.isReport){
                    this@apply.add(it)
                    it.isReport = true
                }
            }
        }
    }


    @Synchronized
    fun putSportData(
        exerciseType: String,
        distance: Int,
        interval: Long,
        allStep: Int,
        height: Int
    ) {
        var disTmp = distance
        // allStep is cumulative, so subtracting the previous total gives the steps of this sample.
        val step = allStep - perKilometer.preAllStep
        // Outdoor cycling and samples without steps use the given distance and estimate steps from
        // it. Other types derive distance from steps and height.
        if(allStep > 0 && ExerciseType.OUTDOOR_CYCLING.forPanel != exerciseType){
            perKilometer.preStep = step
            disTmp = SportUtils.getStepToDistance(step, height)
            perKilometer.distanceBucket += disTmp
        }else{
            perKilometer.preStep = SportUtils.getStepCount(distance, height)
            perKilometer.distanceBucket += distance
        }

        perKilometer.timeBucket += interval
        perKilometer.preAllStep = allStep

        processPerKilometer(disTmp, interval)
    }

    /**
     * 每一公里的配速
     */
    data class PerKilometer(
        //记录的配速
        var pace:Long = 0,
        //距离木桶
        var distanceBucket: Int = 0,
        //时间木桶
        var timeBucket: Long = 0,
        var preAllStep: Int = 0,
        var preStep:Int = 0,
        var paceRecord:MutableList<SportTrendPaceBean> = ArrayList(),
        var currentMileage:Int = 1,
        ){
        /**
         * Leaves the step counters, records and mileage counter untouched.
         */
        fun clear(){
            pace =0
            distanceBucket = 0
            timeBucket = 0
        }
    }
}
