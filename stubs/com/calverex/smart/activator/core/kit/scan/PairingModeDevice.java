// Stand-in for the device the user holds in pairing mode: one of the product the add-device pages
// are pairing (ActivatorContext.targetActivatorCategory, the product the user picked). Hearing a
// quick-mode (EZ) broadcast of a Wi-Fi name and a pairing token, it joins that network and the cloud
// stand-in with the token (ActivatorCloud.join), which binds it into the token's home as a new
// device of its product. With no Wi-Fi name, no token or no product picked it joins nothing.
package com.calverex.smart.activator.core.kit.scan;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.android.network.ActivatorCloud;

final class PairingModeDevice {
    private PairingModeDevice() {
    }

    static void hearEz(ThingActivatorScanBuilder broadcast) {
        CategoryLevelThirdBean product = ActivatorContext.INSTANCE.getTargetActivatorCategory();
        if (product == null || broadcast.sSid == null || broadcast.sSid.isEmpty() || broadcast.token == null) return;
        ActivatorCloud.join(broadcast.token, product.getPid(), null);
    }
}
