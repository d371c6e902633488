package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no fields, so it gives access to no views of its layout.
 */
public final class ActivityMiniWidgetBinding implements ViewBinding {
}
