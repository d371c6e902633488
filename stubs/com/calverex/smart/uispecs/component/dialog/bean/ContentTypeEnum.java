// Stand-in for the UI spec library's bottom dialog content types: what one page of the dialog
// shows (a seek bar, a single choice, a switch, a countdown, a light's colour or white pickers).
package com.calverex.smart.uispecs.component.dialog.bean;

public enum ContentTypeEnum {
    TYPE_SEEKBAR,
    TYPE_SINGLECHOOSE,
    TYPE_SWITCH,
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM,
    TYPE_CHOOSE_ICON,
    TYPE_PALETTE,
    TYPE_LIGHT_COLOR_OLD,
    TYPE_LIGHT_COLOR_NEW,
    TYPE_LIGHT_MATTER_COLOR,
    TYPE_LIGHT_BEACON_COLOR,
    TYPE_LIGHT_WHITE_B,
    TYPE_LIGHT_WHITE_BAT
}
