/*
 * Holds a SceneDashBoardItemDecoration and returns one of its integer metrics as a boxed Integer
 * when invoked as a Kotlin no-argument function. Mode 0 returns computeSpace and any other mode
 * returns computeEdge. Nothing is cached, so each invoke runs the computation again.
 */
package com.calverex.smart.scene.home.dashboard;

import kotlin.jvm.functions.Function0;

public final class DecorationMetricFunction implements Function0 {
    public final int mode;

    public final SceneDashBoardItemDecoration decoration;

    public DecorationMetricFunction(SceneDashBoardItemDecoration sceneDashBoardItemDecoration, int i) {
        this.mode = i;
        this.decoration = sceneDashBoardItemDecoration;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The mode is fixed at construction, so one instance always returns the same metric.
        // Create a second instance with the other mode to get the other metric.
        switch (this.mode) {
            case 0:
                return Integer.valueOf(SceneDashBoardItemDecoration.computeSpace(this.decoration));
            default:
                return Integer.valueOf(SceneDashBoardItemDecoration.computeEdge(this.decoration));
        }
    }
}
