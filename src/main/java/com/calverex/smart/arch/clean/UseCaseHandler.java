/*
 * Runs use cases on a scheduler and sends their results back through that same scheduler. Handlers
 * are cached per scheduler in a shared map. getInstance lazily builds a default handler on a
 * UseCaseThreadPoolScheduler. execute stores the request values and a wrapped callback on the use
 * case, then submits use case's run to the scheduler. The wrapper turns success and error into
 * calls to the scheduler's notifyResponse and onError instead of reaching the caller directly.
 */
package com.calverex.smart.arch.clean;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UseCaseHandler {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * handler to other threads.
     */
    private static volatile UseCaseHandler INSTANCE;

    /**
     * Keyed by scheduler, so lookups depend on the scheduler's equals and hashCode.
     */
    private static Map<UseCaseScheduler,UseCaseHandler> INSTANCE_MAP = new ConcurrentHashMap<>();

    private final UseCaseScheduler mUseCaseScheduler;

    private UseCaseHandler(@NonNull UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    public static UseCaseHandler get(@NonNull UseCaseScheduler scheduler){
        // Returns the handler already cached for this scheduler, or builds one and caches it.
        if (INSTANCE_MAP.containsKey(scheduler)){
            return INSTANCE_MAP.get(scheduler);
        }else {
            UseCaseHandler handler = new UseCaseHandler(scheduler);
            INSTANCE_MAP.put(scheduler,handler);
            return handler;
        }
    }

    public static UseCaseHandler getInstance() {
        // Stays null unless this call is the one that creates INSTANCE, so the map is only filled
        // on that creating call.
        UseCaseScheduler scheduler = null;
        if (INSTANCE == null) {
            synchronized (UseCaseHandler.class) {
                if (INSTANCE == null) {
                    // The assignment inside the argument captures the new scheduler for
                    // registration below.
                    INSTANCE = new UseCaseHandler(scheduler = new UseCaseThreadPoolScheduler());
                }
            }
        }

        if (scheduler != null && !INSTANCE_MAP.containsKey(scheduler)){
            INSTANCE_MAP.put(scheduler,INSTANCE);
        }

        return INSTANCE;
    }

    private <V extends UseCase.ResponseValue> void notifyError(Throwable e,
                                                               UseCase.UseCaseCallback<V> callback){
        mUseCaseScheduler.onError(e,callback);
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        // Both values and callback are set before submission, because run executes later on a
        // scheduler thread.
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new UiCallbackWrapper<R>(callback, this));

        mUseCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    /**
     * Forwards each callback event to the handler, which hands it to the scheduler for delivery.
     */
    public static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements
            UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;
        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onError(Throwable e) {
            mUseCaseHandler.notifyError(e,mCallback);
        }
        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }
    }
}
