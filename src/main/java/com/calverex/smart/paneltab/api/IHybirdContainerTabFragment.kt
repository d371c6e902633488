package com.calverex.smart.paneltab.api

import android.os.Bundle

/** Makes the container fragment of a mini-app named by its client id. */
interface IHybirdContainerTabFragment {
    fun createOrGetPanelFragment(
        clientId: String,
        parameter: Bundle?,
        listener: IPanelTabFragLifecycle?
    ): IContainerFragment?
}
