// Stand-in for the pairing kit's Matter commissioning states.
package com.calverex.smart.activator.core.kit.constant;

public enum ActiveStateEnum {
    COMMISSION_STATE_NOCSIGNING,
    COMMISSION_STATE_COMMISSION,
    COMMISSION_STATE_ACTIVATING
}
