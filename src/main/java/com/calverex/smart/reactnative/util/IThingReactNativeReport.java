package com.calverex.smart.reactnative.util;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * What a React Native page reports as it starts, loads its instance and view, and fails.
 */
public interface IThingReactNativeReport {
    void eventLaunchOption(Bundle launchOptions);

    void eventPanelLoadResult(Bundle launchOptions, String pid, String uiIdAndVersion, int result, String errorMessage);

    void eventReportJavaException(Context context, HashMap<String, Object> exceptionMapFormat, String exceptionString);

    void eventReportRNPageStart(Bundle launchOptions, Map<String, String> params);

    void eventReportReactInstanceLoaded(Bundle launchOptions, HashMap<String, String> params);

    void eventReportReactViewLoaded(Bundle launchOptions, HashMap<String, String> params);

    /** A step of loading the page's bundles ("load_start", "load_end") with its tracking data. */
    default void eventPanelLoadTracker(String step, HashMap<String, String> params) {
    }
}
