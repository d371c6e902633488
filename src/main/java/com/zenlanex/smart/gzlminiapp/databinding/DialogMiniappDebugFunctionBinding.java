package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no fields, so no child view is reachable through it.
 */
public final class DialogMiniappDebugFunctionBinding implements ViewBinding {
}
