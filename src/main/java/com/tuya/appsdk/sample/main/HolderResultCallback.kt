package com.tuya.appsdk.sample.main

/** The outcome of a card's slide action (SlideActionCallback mode 0): the slide is free again and its thumb goes back. */
class HolderResultCallback(
    private val holder: MainSampleListActivity.DeviceAdapter.DeviceViewHolder,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        val view = holder.slideActionView
        view.busy = false
        view.post(ViewAnimationRunnable(view, 0))
        // A failed command says so on the card's status line; a success is read back with the card.
        if (!success) holder.statusView.setText(com.sytanix.R.string.main_device_control_failed)
    }
}
