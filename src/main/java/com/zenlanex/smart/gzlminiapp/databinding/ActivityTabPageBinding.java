package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Has no fields, so it exposes no view of its layout.
 */
public final class ActivityTabPageBinding implements ViewBinding {
}
