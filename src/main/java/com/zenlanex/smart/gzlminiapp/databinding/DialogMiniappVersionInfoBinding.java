package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Has no fields, so it exposes no views of its layout.
 */
public final class DialogMiniappVersionInfoBinding implements ViewBinding {
}
