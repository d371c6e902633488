/*
 * Requests a pinned shortcut for a device through CreateDeviceShortcutBizModel and reports the
 * outcome through the use case callback. executeUseCase registers a ShortcutCreateReceiver for an
 * action built from the device's shortcut id, then hands an Intent with that action to the biz
 * model. If the request is refused, it reports an error at once; success is reported later, when a
 * broadcast with that action reaches the receiver. When the owner context is an AppCompatActivity,
 * the use case observes that activity's lifecycle through MainThreadInvokeLifecycleWrapper, and
 * onStop then detaches the observer and unregisters the receiver. mReceiver and mLifecycle are
 * shared by these paths.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.usecase;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.shortcut.device.domain.business.CreateDeviceShortcutBizModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.exception.PinDeviceShortcutFailedException;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

public class PinDeviceShortcut extends UseCase<PinDeviceShortcut.RequestValues,PinDeviceShortcut.ResponseValue> implements LifecycleObserver {

    private static final String TAG = "PinDeviceShortcut";

    /**
     * 创建成功信息的回执 ACTION
     */
    private static final String RESULT_ACTION_PREFIX = "com.calverex.smart.commonbiz.shortcut.device.";

    private CreateDeviceShortcutBizModel mBizModel = new CreateDeviceShortcutBizModel();

    /**
     * Receiver of the current request; replaced on each executeUseCase and set to null once it is
     * unregistered.
     */
    private ShortcutCreateReceiver mReceiver;

    /**
     * Set only when the owner is an AppCompatActivity, so onStop can tell whether there is an
     * observer to remove.
     */
    private Lifecycle mLifecycle;


    /**
     * Runs when the observed activity stops. It reads the context from the current request values,
     * so it relies on executeUseCase having run with them; with no device model it returns without
     * releasing anything.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        L.d(TAG, "onStop, release all object.");
        RequestValues values = getRequestValues();
        DeviceModel model = values.getDevModel();
        if (model == null){
            return;
        }
        Context context = model.getOwnerContext();
        if (context instanceof AppCompatActivity && null != mLifecycle){
            //remove this observer to release the Lifecycle reference
            mLifecycle.removeObserver(this);
        }
        mLifecycle = null;

        // Unregisters through the context directly rather than through
        // ShortcutCreateReceiver.unregister. A failure, such as a receiver that is no longer
        // registered, is logged, and mReceiver is then kept.
        if (context != null && mReceiver != null){
            try{
                context.unregisterReceiver(mReceiver);
                mReceiver = null;
            } catch (Exception e){
                L.e(TAG, e.getMessage(), e);
            }
        }
    }


    /**
     * A null owner context registers nothing and produces no callback at all; RequestValues
     * already rules out a null device model.
     */
    @Override
    public void executeUseCase(RequestValues requestValues) {
        DeviceModel model = requestValues.getDevModel();
        Context context = model.getOwnerContext();
        if (context instanceof AppCompatActivity){
            // Wrapped so that addObserver runs on the main thread even when this use case executes
            // on a worker thread.
            mLifecycle = new MainThreadInvokeLifecycleWrapper(((AppCompatActivity) context).getLifecycle());
            mLifecycle.addObserver(this);
            L.d(TAG, "addObserver success.");
        }
        if (context != null){
            String action = RESULT_ACTION_PREFIX.concat(model.shortcutId());
            L.d(TAG, "ShortcutCreateReceiver action: " + action);
            // A receiver left over from an earlier call is unregistered first, so a repeated call
            // does not leave the earlier receiver registered.
            if (mReceiver != null){
                mReceiver.unregister();
            }
            mReceiver = new ShortcutCreateReceiver(this);
            // Registration comes before the shortcut request, so a result broadcast that is sent
            // right away is not missed.
            mReceiver.registerAction(context, action);

            Intent intent = new Intent(action);
            boolean success = mBizModel.createPinShortcut(model, intent);
            BleManagerCallbackHelper.logBoolean("createPinnedShortcuts -> ", TAG, success);
            // On refusal the fresh receiver is dropped and the caller gets
            // PinDeviceShortcutFailedException; on acceptance nothing is reported until the
            // broadcast arrives.
            if (!success){
                mReceiver.unregister();
                mReceiver = null;
                getUseCaseCallback().onError(new PinDeviceShortcutFailedException());
            }
        }
    }

    /**
     * Carries the device model for one request; construction fails at once on null, so
     * executeUseCase can dereference the model.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private final DeviceModel mDevModel;

        @SuppressLint("RestrictedApi")
        public RequestValues(@NonNull final DeviceModel model){
            Preconditions.checkNotNull(model, "model cannot be null!");

            mDevModel = model;
        }

        public DeviceModel getDevModel() {
            return mDevModel;
        }
    }

    /**
     * Result sent on success; ShortcutCreateReceiver creates it with true.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        private final boolean isSuccessful;

        public ResponseValue(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }

        public boolean isSuccessful() {
            return isSuccessful;
        }
    }

    /**
     * Holds the use case strongly until it is unregistered. Every matching broadcast reports
     * success again, except that for an owner that is not an AppCompatActivity the receiver is
     * unregistered after the first one.
     */
    public static class ShortcutCreateReceiver extends BroadcastReceiver {

        private static final String TAG = "ShortcutCreateReceiver";

        /**
         * Use case whose callback gets onSuccess on each matching broadcast.
         */
        private UseCase mUseCase;

        /**
         * Context used for registration. Non-null means registered, and unregister clears it so
         * that a second call does nothing.
         */
        private Context mContext;

        public ShortcutCreateReceiver(UseCase useCase){
            this.mUseCase = useCase;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive: shortcut pinned!!!");
            L.d(TAG, intent == null ? "null" : intent.toString());
            if (mUseCase != null){
                mUseCase.getUseCaseCallback().onSuccess(new ResponseValue(true));
            }
            // Without an activity lifecycle nothing else releases this receiver.
            if (!(mContext instanceof AppCompatActivity)){
                unregister();
            }
        }

        private void unregister(){
            if (mContext != null){
                try{
                    mContext.unregisterReceiver(this);
                } catch (Exception e){
                    L.e(TAG, e.getMessage(), e);
                }
                mContext = null;
            }
        }

        /**
         * Remembers the context before registering so that unregister can undo it; the filter
         * matches only the single per-shortcut action.
         */
        public void registerAction(Context context, String action){
            mContext = context;
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            // On Android O and later, registration goes through ReceiverCompatUtils; earlier
            // versions call registerReceiver directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                com.calverex.smart.android.common.utils.ReceiverCompatUtils.registerReceiver(context, this, filter);
            } else{
                context.registerReceiver(this, filter);
            }
        }
    }


    /**
     * 因为 LifecycleOwner接口的特性，使得 Lifecycle.addObserver() 方法可能来自子线程中调用，然而该方法的内部会检查当前调用的线程。必须在主线程中调用，否则抛出异常。
     * 所以，这里定义类一个具有分发功能的包装类，其内部保证所有方法都能在主线程中调研到目标对象上。
     */
    public static class MainThreadInvokeLifecycleWrapper extends Lifecycle {
        @NonNull
        private Lifecycle mActual;
        /**
         * UI scheduler used to post calls that are made off the main thread.
         */
        private Scheduler mUIScheduler = ThreadEnv.ui();

        public MainThreadInvokeLifecycleWrapper(@NonNull Lifecycle lifecycle){
            if (lifecycle == null){
                throw new IllegalArgumentException("LifecycleRegister not allow null value.");
            }
            mActual = lifecycle;
        }

        /**
         * Returns true if current thread is main/UI thread
         *
         * @return true if the current thread is main/UI thread, false otherwise.
         */
        private boolean isMainThread() {
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }

        /**
         * Off the main thread the call is posted, so the observer is not yet added when this
         * returns; on the main thread it is added immediately.
         */
        @Override
        public void addObserver(@NonNull final LifecycleObserver observer) {
            if (isMainThread()){
                mActual.addObserver(observer);
            } else{
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "execute Method:addObserver in main thread.");
                        mActual.addObserver(observer);
                    }
                });
            }
        }

        @NonNull
        @Override
        public State getCurrentState() {
            // Read straight from the wrapped lifecycle on the calling thread, without posting.
            return mActual.getCurrentState();
        }

        @Override
        public void removeObserver(@NonNull final LifecycleObserver observer) {
            // Same dispatch as addObserver; a removal posted from a worker thread happens after
            // this returns.
            if (isMainThread()){
                mActual.removeObserver(observer);
            } else{
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "execute Method:removeObserver in main thread.");
                        mActual.removeObserver(observer);
                    }
                });
            }
        }
    }
}
