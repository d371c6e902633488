/*
 * Wraps OfflineStatusRepository streams for three offline-related requests and reports the results
 * through plain callbacks. Each request subscribes an anonymous Observer that stores its
 * Disposable in a field on subscribe and disposes it on the first onNext or onError, so only the
 * first emitted value is handled. The five Disposable fields are the only shared state, and a
 * second call to the same method before the first ends replaces the stored handle. Enabling
 * offline status runs a warn-text fetch before the status write and merges both into one
 * UpdateOffLineBean, while disabling writes the status directly.
 */
package com.calverex.smart.panel.usecase.panelmore.interactor.impl;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.panel.usecase.panelmore.data.bean.Response;
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

public class OffLineInteractorImpl implements OffLineInteractor {
    private final OfflineStatusRepository mOfflineStatusRepository;

    private final String TAG = "OffLineInteractorImpl";

    /**
     * There is one handle per request kind. Each is set in onSubscribe and set back to null once
     * disposed, and only its own observer disposes it.
     */
    private Disposable mIsSupportOffLineDisposable;

    private Disposable mGetOffLineStatusDisposable;

    private Disposable mGetOffLineWarnDisposable;

    private Disposable mUpdateOffLineStatusDisposable;

    /**
     * Holds the handle of the outer warn-text-then-write chain used when enabling.
     */
    private Disposable mDisposable;

    public OffLineInteractorImpl(OfflineStatusRepository offlineStatusRepository) {
        mOfflineStatusRepository = offlineStatusRepository;
    }

    /**
     * Calls back only when the response is non-null and successful, passing its Boolean data. A
     * failed response or a stream error produces no callback at all.
     */
    @Override
    public void getIsSupportOffLine(String devId, final IsSupportOffLineCallback callback) {
        mOfflineStatusRepository.getIsSupportOffLine(devId)
                .subscribe(new Observer<Response<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mIsSupportOffLineDisposable = d;
                    }

                    @Override
                    public void onNext(Response<Boolean> booleanResponse) {
                        // Disposing on the first value stops any later emissions from reaching
                        // this observer. Nulling the field lets the next call store a fresh
                        // handle.
                        if (mIsSupportOffLineDisposable != null && !mIsSupportOffLineDisposable.isDisposed()) {
                            mIsSupportOffLineDisposable.dispose();
                            mIsSupportOffLineDisposable = null;
                        }
                        if (null != callback) {
                            if (booleanResponse != null && booleanResponse.isSuccess()) {
                                callback.isSupportOffLine(booleanResponse.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mIsSupportOffLineDisposable != null && !mIsSupportOffLineDisposable.isDisposed()) {
                            mIsSupportOffLineDisposable.dispose();
                            mIsSupportOffLineDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike getIsSupportOffLine, an unsuccessful response still calls back, with false. A stream
     * error only logs and skips the callback.
     */
    @Override
    public void getOffLineStatus(String hdId, final OffLineStatusCallback callback) {
        mOfflineStatusRepository.getOfflineStatus(hdId)
                .subscribe(new Observer<Response<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mGetOffLineStatusDisposable = d;
                    }

                    @Override
                    public void onNext(Response<Boolean> booleanResponse) {
                        // Dispose happens before the callback, so the callback runs with this
                        // request already detached.
                        if (mGetOffLineStatusDisposable != null && !mGetOffLineStatusDisposable.isDisposed()) {
                            mGetOffLineStatusDisposable.dispose();
                            mGetOffLineStatusDisposable = null;
                        }
                        if ( null != callback) {
                            if (booleanResponse.isSuccess()) {
                                callback.offLineStatus(booleanResponse.getData());
                            } else {
                                callback.offLineStatus(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mGetOffLineStatusDisposable != null && !mGetOffLineStatusDisposable.isDisposed()) {
                            mGetOffLineStatusDisposable.dispose();
                            mGetOffLineStatusDisposable = null;
                        }
                        L.e(TAG,"GetOffLineStatus from cloud error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Every path that ends reports to the listener, if there is one. It gets onUpdateSuccess with
     * the resulting bean, or onUpdateFailure with the opposite of the requested value; for
     * example, a failed enable (true) reports false.
     */
    @Override
    public void updateOfflineStatus(final String hdId, final boolean enable, final UpdateOfflineStatusListener updateOffLineStatusListener) {
        if (enable) {
            // Enabling first fetches the warn text. flatMap turns that response into a Single that
            // performs the status write, so the write starts only after the text request emits.
            mOfflineStatusRepository.getOffLineWarnText()
                    .flatMap(new Function<Response<String>,
                            ObservableSource<Response<UpdateOffLineBean>>>() {
                        @Override
                        public ObservableSource<Response<UpdateOffLineBean>> apply(final Response<String> getWarnTextResponse) throws Exception {
                            SingleOnSubscribe<Response<UpdateOffLineBean>> singleOnSubscribe = new SingleOnSubscribe<Response<UpdateOffLineBean>>() {
                                @Override
                                public void subscribe(final SingleEmitter<Response<UpdateOffLineBean>> emitter) throws Exception {
                                    final Response<UpdateOffLineBean> updateStatusResponse = new Response<>();
                                    final UpdateOffLineBean updateOffLineBean = new UpdateOffLineBean();
                                    updateOffLineBean.setStatus(enable);
                                    // A failed warn-text response stops before any write. It ends
                                    // the chain with an error that the outer observer turns into
                                    // onUpdateFailure(false).
                                    if (getWarnTextResponse.isSuccess()) {
                                        mOfflineStatusRepository.setOfflineStatus(hdId, enable)
                                                .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                        // The write's handle is kept in
                                                        // mGetOffLineWarnDisposable, which no other request
                                                        // uses.
                                                        mGetOffLineWarnDisposable = d;
                                                    }

                                                    @Override
                                                    public void onNext(Response<UpdateOffLineBean> booleanResponse) {
                                                        if (mGetOffLineWarnDisposable != null && !mGetOffLineWarnDisposable.isDisposed()) {
                                                            mGetOffLineWarnDisposable.dispose();
                                                            mGetOffLineWarnDisposable = null;
                                                        }
                                                        // Only a successful write produces a value. The bean
                                                        // carries the requested status plus the earlier warn
                                                        // text, and success is set so the outer observer
                                                        // calls onUpdateSuccess.
                                                        if ( booleanResponse.isSuccess()) {
                                                            updateStatusResponse.setSuccess(true);
                                                            String data = getWarnTextResponse.getData();
                                                            updateOffLineBean.setWarnText(data);
                                                            updateStatusResponse.setData(updateOffLineBean);
                                                            emitter.onSuccess(updateStatusResponse);
                                                        }else {
                                                            // The local setSuccess(false) never reaches the
                                                            // listener, because only the emitted error drives
                                                            // the outer onError.
                                                            updateStatusResponse.setSuccess(false);
                                                            emitter.onError(new Throwable());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (mGetOffLineWarnDisposable != null && !mGetOffLineWarnDisposable.isDisposed()) {
                                                            mGetOffLineWarnDisposable.dispose();
                                                            mGetOffLineWarnDisposable = null;
                                                        }
                                                        updateStatusResponse.setSuccess(false);
                                                        emitter.onError(e);
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                    } else {
                                        L.e(TAG, "Get warn text failure!");
                                        updateStatusResponse.setSuccess(false);
                                        emitter.onError(new Throwable());
                                    }
                                }
                            };
                            // The Single runs its subscribe body on the io scheduler and delivers
                            // on the main thread. The outer chain applies the same pair, so
                            // listener calls in the enable path happen on the Android main thread.
                            return new SingleCreate<>(singleOnSubscribe)
                                    .toObservable()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // This handle covers the whole chain, so disposing it after the first
                            // value treats the update as single-shot.
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Response<UpdateOffLineBean> updateOffLineBeanResponse) {
                            if (mDisposable != null && !mDisposable.isDisposed()) {
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                            // A success response comes only from the inner Single's onSuccess,
                            // which always sets success to true before emitting.
                            if (updateOffLineStatusListener != null) {
                                if (updateOffLineBeanResponse.isSuccess()) {
                                    updateOffLineStatusListener.onUpdateSuccess(updateOffLineBeanResponse.getData());
                                } else {
                                    updateOffLineStatusListener.onUpdateFailure(!enable);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mDisposable != null && !mDisposable.isDisposed()) {
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                            if (updateOffLineStatusListener != null) {
                                updateOffLineStatusListener.onUpdateFailure(!enable);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Disabling skips the warn text and forwards the repository's own UpdateOffLineBean.
            // onUpdateSuccess therefore gets whatever status and warn text that bean holds, not a
            // bean built here.
            mOfflineStatusRepository .setOfflineStatus(hdId, enable)
                    .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                           mUpdateOffLineStatusDisposable = d;
                        }

                        @Override
                        public void onNext(Response<UpdateOffLineBean> updateOffLineBeanResponse) {
                            if (mUpdateOffLineStatusDisposable != null && !mUpdateOffLineStatusDisposable.isDisposed()) {
                                mUpdateOffLineStatusDisposable.dispose();
                                mUpdateOffLineStatusDisposable = null;
                            }
                            if (null != updateOffLineStatusListener) {
                                if (updateOffLineBeanResponse.isSuccess()) {
                                    updateOffLineStatusListener.onUpdateSuccess(updateOffLineBeanResponse.getData());
                                } else {
                                    updateOffLineStatusListener.onUpdateFailure(!enable);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mUpdateOffLineStatusDisposable != null && !mUpdateOffLineStatusDisposable.isDisposed()) {
                                mUpdateOffLineStatusDisposable.dispose();
                                mUpdateOffLineStatusDisposable = null;
                            }
                            // Here enable is false, so a stream error reports
                            // onUpdateFailure(true).
                            if (updateOffLineStatusListener != null) {
                                updateOffLineStatusListener.onUpdateFailure(!enable);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
