/*
 * Carries a consume flag and an optional typed result. PROCESSED and UNPROCESSED are shared
 * instances with a null result, with consume set to true and false respectively.
 */
package com.calverex.smart.scene.edit.plug.api.servicehook;

import androidx.annotation.NonNull;


public class PlugSceneResponse<T> {
    public static volatile PlugSceneResponse<Boolean> PROCESSED = new PlugSceneResponse(true);
    public static volatile PlugSceneResponse<Boolean> UNPROCESSED = new PlugSceneResponse(false);
    private boolean consume;
    private T result;

    public PlugSceneResponse(boolean consume) {
        this.consume = consume;
    }

    public T getResult() {
        return this.result;
    }

    public boolean isConsume() {
        return this.consume;
    }

    @Override
    public String toString() {
        return "PlugSceneResponse{consume=" + this.consume + ", result=" + this.result + '}';
    }

    public PlugSceneResponse(boolean consume, @NonNull T result) {
        this.consume = consume;
        this.result = result;
    }

    /**
     * A result given alone is treated as consumed, the same as the two-argument form with true.
     */
    public PlugSceneResponse(@NonNull T result) {
        this.consume = true;
        this.result = result;
    }
}
