/*
 * When invoked, sets the account's temperature unit through the SDK, unless the chosen unit is
 * already selected. An option of 1 sets Celsius, and any other value, such as 0 or 2, sets
 * Fahrenheit. The outcome is reported to a TemperatureResultCallback for the settings screen.
 */
package com.tuya.appsdk.sample.user.info;

public final class TemperatureUnitAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final boolean alreadySelected;
    public final int unitOption;
    public final com.tuya.appsdk.sample.user.info.ProfileSettingsActivity activity;

    public TemperatureUnitAction(boolean z, int i, com.tuya.appsdk.sample.user.info.ProfileSettingsActivity profileSettingsActivity) {
        this.alreadySelected = z;
        this.unitOption = i;
        this.activity = profileSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        com.calverex.smart.sdk.enums.TempUnitEnum tempUnitEnum;
        // Returning early skips the SDK call, so choosing the current unit again sends no request.
        if (this.alreadySelected) {
            return kotlin.Unit.INSTANCE;
        }
        if (this.unitOption == 1) {
            tempUnitEnum = com.calverex.smart.sdk.enums.TempUnitEnum.Celsius;
        } else {
            tempUnitEnum = com.calverex.smart.sdk.enums.TempUnitEnum.Fahrenheit;
        }
        com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().setTempUnit(tempUnitEnum, new com.tuya.appsdk.sample.user.info.TemperatureResultCallback(this.activity));
        return kotlin.Unit.INSTANCE;
    }
}
