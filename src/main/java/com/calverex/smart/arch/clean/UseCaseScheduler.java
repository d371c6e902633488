package com.calverex.smart.arch.clean;

/** Where a use case runs, and where its result and error are handed to the caller. */
public interface UseCaseScheduler {

    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(V response,
            UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(Throwable e,
            UseCase.UseCaseCallback<V> useCaseCallback);
}
