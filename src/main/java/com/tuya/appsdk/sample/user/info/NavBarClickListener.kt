package com.tuya.appsdk.sample.user.info

/**
 * Posted to [ProfileUtilityActivity]'s UI thread. Kind 1, the one TaskRunnable posts, ends a
 * network diagnosis: the progress goes and the report shows.
 */
class NavBarClickListener(
    private val activity: ProfileUtilityActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) activity.showDiagnosisReport()
    }
}
