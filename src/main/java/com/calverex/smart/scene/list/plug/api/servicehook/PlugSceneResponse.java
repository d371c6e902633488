/*
 * Carries a consume flag and an optional typed result returned by proxied service methods.
 * ServiceMethod accepts only this exact class as a service method's return type. The two shared
 * constants hold Boolean responses with no result.
 */
package com.calverex.smart.scene.list.plug.api.servicehook;

import androidx.annotation.NonNull;


public class PlugSceneResponse<T> {
    public static volatile PlugSceneResponse<Boolean> PROCESSED = new PlugSceneResponse<>(true);
    public static volatile PlugSceneResponse<Boolean> UNPROCESSED = new PlugSceneResponse<>(false);
    private boolean consume;
    private T result;

    /**
     * Leaves result null, so getResult returns null for responses built this way.
     */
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
        StringBuilder sb = new StringBuilder();
        sb.append("PlugSceneResponse{");
        sb.append("consume=");
        sb.append(this.consume);
        sb.append(", result=");
        sb.append(this.result);
        sb.append('}');
        return sb.toString();
    }

    /**
     * A response built with a result always counts as consumed.
     */
    public PlugSceneResponse(@NonNull T result) {
        this.consume = true;
        this.result = result;
    }

    public PlugSceneResponse(boolean consume, @NonNull T result) {
        this.consume = consume;
        this.result = result;
    }
}
