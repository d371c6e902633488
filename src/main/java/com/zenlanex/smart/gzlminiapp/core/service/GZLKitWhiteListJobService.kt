/*
 * Job service whose callbacks do no work: returning false from onStartJob reports the job
 * finished, and returning false from onStopJob asks the scheduler not to retry it; JobService
 * needs API 21.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService

@TargetApi(21)
class GZLKitWhiteListJobService : JobService() {
    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        return false
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        return false
    }

    companion object
}
