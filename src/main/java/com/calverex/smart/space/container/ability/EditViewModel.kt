package com.calverex.smart.space.container.ability

import androidx.lifecycle.ViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness

/** Base of the space pages' edit screens: what they change goes to the cloud through [business]. */
internal open class EditViewModel(protected val business: SpaceBusiness) : ViewModel()
