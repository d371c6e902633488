/*
 * Turns a View's clicks into an RxJava stream and throttles it so the listener fires at most once
 * per time window.
 */
package com.calverex.smart.uibizcomponents;

import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.concurrent.TimeUnit;

/**
 * description :View的工具类
 */

public class ViewUtil {

    /** 防止View的重复点击 */
    public static Disposable preventRepeatedClick(@NonNull final View mView, int delay, @NonNull final View.OnClickListener listener) {
        // Subscribing replaces any click listener already on the view, and each click then emits
        // one item.
        ObservableOnSubscribe<String> onSubscribe = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emitter.onNext("click");
                    }
                });
            }
        };
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // throttleFirst lets the first click through and drops the rest until delay milliseconds
        // pass. For example, with delay 1000 and clicks at 0, 400 and 1200 ms, the listener runs
        // at 0 and 1200. Errors are only printed, and disposing the returned handle stops
        // delivery.
        return new ObservableCreate<>(onSubscribe).throttleFirst(delay, unit).subscribe(new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                listener.onClick(mView);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /** 默认1000毫秒防止View的重复点击 */
    public static void preventRepeatedClick(@NonNull View v, @NonNull final View.OnClickListener listener) {
        // Same behaviour with a fixed 1000 ms window. The Disposable is not handed back to the
        // caller.
        preventRepeatedClick(v, 1000, listener);
    }

}
