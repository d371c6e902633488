// Stand-in for the maker's SDK: the temperature units an account can be set to.
package com.calverex.smart.sdk.enums;

public enum TempUnitEnum {
    Celsius,
    Fahrenheit
}
