package com.sytanix.pictaker

import android.app.Activity
import android.content.Intent
import com.sytanix.common.autoservice.IPicTakerService
import com.sytanix.common.utils.ActivityLaunchUtils

/**
 * Opens [SelectImageActivity] for the caller, which gets the picked and sized image back in its
 * onActivityResult under [IPicTakerService.FOR_IMAGE], as a File in [IPicTakerService.KEY_IMAGE].
 */
class IPicTakerServiceImpl : IPicTakerService {

    override fun startPicTake(activity: Activity, param: IPicTakerService.PicTakeParam) {
        ActivityLaunchUtils.launchByActivityForResult(
            activity,
            SelectImageActivity::class.java,
            Intent().putExtra(SelectImageActivity.KEY_PARAM, param),
            IPicTakerService.FOR_IMAGE
        )
    }
}
