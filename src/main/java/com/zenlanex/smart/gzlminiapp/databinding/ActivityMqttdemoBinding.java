package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Carries no view references; there is nothing to read after binding.
 */
public final class ActivityMqttdemoBinding implements ViewBinding {
}
