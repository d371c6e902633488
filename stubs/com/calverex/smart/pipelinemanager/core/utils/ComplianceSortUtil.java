// Stand-in for the maker's pipeline library's compliance ordering: this build configures no
// compliance white or gray list, so no pipe is held back and the lists keep their order.
package com.calverex.smart.pipelinemanager.core.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComplianceSortUtil {
    private ComplianceSortUtil() {
    }

    public static List<String> removeNonWhiteListPipes(List<String> pipes, String scenarioType) {
        return pipes == null ? new ArrayList<>() : new ArrayList<>(pipes);
    }

    public static List<String> getAppCreatePipes() {
        return Collections.emptyList();
    }

    /** The sync pipes, then the async ones. */
    public static List<String> getAppStartPipes(List<String> syncPipes, List<String> asyncPipes) {
        List<String> pipes = new ArrayList<>();
        if (syncPipes != null) pipes.addAll(syncPipes);
        if (asyncPipes != null) pipes.addAll(asyncPipes);
        return pipes;
    }

    public static List<String> getGrayAsyncPipeTasks() {
        return Collections.emptyList();
    }

    public static List<String> getGraySyncPipeTasks() {
        return Collections.emptyList();
    }
}
