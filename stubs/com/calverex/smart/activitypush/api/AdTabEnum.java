// Stand-in for the maker's activity push API: the app tabs an activity push can target.
package com.calverex.smart.activitypush.api;

public enum AdTabEnum {
    HOME, SMART_SCENE, MINE
}
