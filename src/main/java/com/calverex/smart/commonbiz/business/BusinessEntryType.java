/*
 * Kinds of business entrance, each holding the integer that rules store as entranceType. Constants
 * are declared out of numeric order (5 comes after 7), so lookups go by value; fromValue scans
 * every constant and throws IllegalArgumentException for an unknown number such as 9.
 */
package com.calverex.smart.commonbiz.business;

public enum BusinessEntryType {

    ENTRY_TYPE_FIXED(1),

    ENTRY_TYPE_HOME_BANNER_CARDS(2),

    ENTRY_TYPE_INTELLIGENCE_TAB_CARDS(3),

    ENTRY_TYPE_MORE_SERVICES_CARDS(4),

    ENTRY_TYPE_RECENTLY_USED_CARDS(6),

    ENTRY_TYPE_ANY_CARDS(7),

    ENTRY_TYPE_MINI_APP(5),

    ENTRY_TYPE_ANY_CUSTOM_MINI_APP_CARDS(8),

    ;

    private final int value; // 数字值

    BusinessEntryType(int value) {
        this.value = value;
    }

    // 提供从数字反向查找枚举的方法
    public static BusinessEntryType fromValue(int value) {
        for (BusinessEntryType type : BusinessEntryType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("No enum constant with value " + value);
    }

    public int getValue() {
        return value;
    }
}
