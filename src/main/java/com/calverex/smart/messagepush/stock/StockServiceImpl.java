/*
 * Serializes stock add, delete, sort and check-and-cover requests per device and turns each one's
 * later messages into a single success or failure result. A request first claims the device's
 * AtomicBoolean in syncMap through proxyOptStockAction, then asks StockTransferManager to send it;
 * once sending succeeds, a 30 s timeout message is queued and a StockOptContext holding the
 * listener is stored under the device id. Messages on the handler are processed in handleMessage,
 * which cancels the device's pending timeouts and routes by msg.what to handlers that end in
 * postSuccess or postFailure. Both notify the caller's listener, clear the device's flag and
 * notify every registered StockSyncCallback. init must run before any operation, because it
 * creates the transfer manager.
 */
package com.calverex.smart.messagepush.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.messagepush.api.StockService;
import com.calverex.smart.messagepush.api.bean.StockBean;
import com.calverex.smart.messagepush.api.bean.StockCommonListener;
import com.calverex.smart.messagepush.api.bean.StockIsSyncBean;
import com.calverex.smart.messagepush.api.bean.StockOptBean;
import com.calverex.smart.messagepush.api.bean.StockSyncCallback;
import com.calverex.smart.messagepush.api.bean.StockSyncDataBean;
import com.calverex.smart.messagepush.api.bean.StockSyncType;
import com.calverex.smart.messagepush.stock.bean.SparkStockBean;
import com.calverex.smart.messagepush.stock.business.StockBusiness;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own Handler.Callback, so timeouts and transfer messages share one entry point,
 * handleMessage.
 */
@ThingService("com.calverex.smart.messagepush.api.StockService")
public class StockServiceImpl extends StockService implements Handler.Callback {

    private static final String TAG = "MessagePush_TAG_StockServiceImpl";
    /**
     * Created in init with mHandler; it is null until init runs, so every operation and message
     * handler relies on init having been called first.
     */
    private StockTransferManager stockTransferManager;
    private final Handler mHandler;
    /**
     * Observers of every posted result; the copy-on-write set lets postStockOptResult iterate a
     * snapshot, so a callback may add or remove callbacks while being notified, and registering
     * the same callback twice keeps one entry.
     */
    private final Set<StockSyncCallback> stockSyncCallbackSet = new CopyOnWriteArraySet<>();
    /**
     * Key：deviceId
     */
    private final Map<String, StockOptContext> stockListenerMap = new HashMap<>();

    /**
     * Per-device busy flag, true from the moment proxyOptStockAction claims the device until
     * postStockOptResult clears it; entries are created on demand, never removed, and the map is
     * only touched under this object's monitor.
     */
    private final Map<String, AtomicBoolean> syncMap = new HashMap<>();

    public StockServiceImpl() {
        // The handler runs on the main looper with this object as its callback, so the timeouts
        // queued by setTimeout and the messages posted to it are processed in handleMessage.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void init() {
        // The transfer manager receives mHandler, the same handler whose messages handleMessage
        // processes.
        stockTransferManager = new StockTransferManager(mHandler);
    }

    /**
     * Returns the device's flag, creating a false one on first use. Being synchronized, two
     * threads asking for a new device get the same AtomicBoolean; with two separate instances both
     * compareAndSet calls in proxyOptStockAction could succeed.
     */
    private synchronized AtomicBoolean getSyncStatus(String deviceId) {
        AtomicBoolean isSyncing = syncMap.get(deviceId);
        if (isSyncing == null) {
            isSyncing = new AtomicBoolean(false);
            syncMap.put(deviceId, isSyncing);
        }

        return isSyncing;
    }

    @Override
    public synchronized boolean isSync(StockIsSyncBean stockIsSyncBean) {
        L.i(TAG, "isSync(stockIsSyncBean:" + JSON.toJSONString(stockIsSyncBean) + ")");
        // Uses get rather than getSyncStatus, so a device never seen creates no entry and reports
        // false.
        AtomicBoolean isSyncing = syncMap.get(stockIsSyncBean.deviceId);
        return null != isSyncing && isSyncing.get();
    }

    @Override
    public void addStockSyncCallback(StockSyncCallback stockSyncCallback) {
        stockSyncCallbackSet.add(stockSyncCallback);
    }

    @Override
    public void removeStockSyncCallback(StockSyncCallback stockSyncCallback) {
        stockSyncCallbackSet.remove(stockSyncCallback);
    }

    @Override
    public void addStock(StockOptBean stockOptBean, StockCommonListener stockCommonListener) {
        L.i(TAG, "addStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        // The transfer below runs only if this call wins the device's flag.
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.ADD, stockCommonListener,
                () -> {
                    // The success lambda runs once the request has been sent; only then are the
                    // timeout and context stored, so a failed send reports its failure without
                    // storing a new context.
                    stockTransferManager.addStock(stockOptBean.deviceId, stockOptBean.stock,
                                    stockOptBean.stocks,
                            () -> {
                                // The timeout is queued before the context is stored;
                                // handleWaitTimeout needs that context to report a failure to this
                                // listener if 30 s pass with no message for the device. A new
                                // context replaces any earlier one for the same device.
                                setTimeout(stockOptBean.deviceId);
                                StockOptContext stockOptContext = new StockOptContext();
                                stockOptContext.syncType = StockSyncType.ADD;
                                stockOptContext.stockListener = stockCommonListener;
                                stockListenerMap.put(stockOptBean.deviceId, stockOptContext);

                                return null;
                            },
                            (code, msg) -> {
                                // A send failure is reported as ADD to the listener and all
                                // callbacks, and postStockOptResult clears the device's flag.
                                postFailure(code, msg,
                                        new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId)
                                                .syncType(StockSyncType.ADD.getType()),
                                        stockCommonListener);
                                return null;
                            });
                });
    }

    @Override
    public void checkAndCover(StockOptBean stockOptBean, StockCommonListener stockCommonListener) {
        L.i(TAG, "checkAndCover(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.CHECK_AND_COVER,
                stockCommonListener,
                () -> {
                    // Only the stock info query is sent now; the stocks wait in the context until
                    // a message with what 1 reaches handleQueryStockInfo, which passes them to
                    // syncAllStocks.
                    stockTransferManager.queryStockInfo(stockOptBean.deviceId,
                            () -> {
                                setTimeout(stockOptBean.deviceId);
                                StockOptContext stockOptContext = new StockOptContext();
                                stockOptContext.syncType = StockSyncType.CHECK_AND_COVER;
                                // handleQueryStockInfo reads this list later; the ADD, DELETE and
                                // SORT contexts leave the field unset.
                                stockOptContext.stocks = stockOptBean.stocks;
                                stockOptContext.stockListener = stockCommonListener;
                                stockListenerMap.put(stockOptBean.deviceId, stockOptContext);

                                return null;
                            },
                            (code, msg) -> {
                                postFailure(code, msg,
                                        new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId)
                                                .syncType(StockSyncType.CHECK_AND_COVER.getType()),
                                        stockCommonListener);
                                return null;
                            });
                });
    }

    @Override
    public void deleteStock(StockOptBean stockOptBean, StockCommonListener stockCommonListener) {
        L.i(TAG, "deleteStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.DELETE, stockCommonListener,
                () -> {
                    // Same flow as addStock with the DELETE type; only the transfer call and the
                    // sync type differ.
                    stockTransferManager.deleteStock(stockOptBean.deviceId, stockOptBean.stock,
                                    stockOptBean.stocks,
                            () -> {
                                setTimeout(stockOptBean.deviceId);
                                StockOptContext stockOptContext = new StockOptContext();
                                stockOptContext.syncType = StockSyncType.DELETE;
                                stockOptContext.stockListener = stockCommonListener;
                                stockListenerMap.put(stockOptBean.deviceId, stockOptContext);

                                return null;
                            },
                            (code, msg) -> {
                                postFailure(code, msg,
                                        new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId)
                                                .syncType(StockSyncType.DELETE.getType()),
                                        stockCommonListener);
                                return null;
                            });
                });
    }

    @Override
    public void sortStock(StockOptBean stockOptBean, StockCommonListener stockCommonListener) {
        L.i(TAG, "sortStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.SORT, stockCommonListener,
                () -> {
                    // Only the stock list is passed, with no single stock, unlike add and delete.
                    stockTransferManager.sortStock(stockOptBean.deviceId,
                                    stockOptBean.stocks,
                            () -> {
                                setTimeout(stockOptBean.deviceId);
                                StockOptContext stockOptContext = new StockOptContext();
                                stockOptContext.syncType = StockSyncType.SORT;
                                stockOptContext.stockListener = stockCommonListener;
                                stockListenerMap.put(stockOptBean.deviceId, stockOptContext);

                                return null;
                            },
                            (code, msg) -> {
                                postFailure(code, msg,
                                        new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId)
                                                .syncType(StockSyncType.SORT.getType()),
                                        stockCommonListener);
                                return null;
                            });
                });
    }

    /**
     * Gate for the four user operations. compareAndSet(false, true) makes the check and the claim
     * one atomic step: of two addStock calls for one device, the first turns the flag from false
     * to true and runs its action, the second finds true, fails the swap and gets the
     * synchronizing error code and message instead.
     */
    private void proxyOptStockAction(final String deviceId,
                                     final StockSyncType syncType,
                                     final StockCommonListener stockCommonListener,
                                     final IProxyOptAction subAction) {
        AtomicBoolean atomicBoolean = getSyncStatus(deviceId);
        boolean rst = atomicBoolean.compareAndSet(false, true);
        if (rst) { // no sync running for this device
            // The sub-action only sends the request; the flag stays set until a result is posted
            // or the timeout fires.
            subAction.onProxyOptAction();
        } else { // Data is synchronizing
            postFailure(StockConstant.INSTANCE.errorCodeSynchronizingCode(),
                    StockConstant.INSTANCE.errorCodeSynchronizingMsg(),
                    new StockSyncDataBean.Builder().deviceId(deviceId).syncType(syncType.getType()),
                    stockCommonListener);
        }
    }

    /**
     * Notifies the listener first, then builds the bean with the error fields and result false and
     * posts it; a null listener, as in refresh contexts, leaves only the callbacks to hear of it.
     */
    private void postFailure(int errorCode, String errorMsg,
                             StockSyncDataBean.Builder syncDataBuilder,
                             StockCommonListener stockCommonListener) {
        L.i(TAG, "postFailure(code:" + errorCode + ", msg:" + errorMsg + ")");
        if (null != stockCommonListener) {
            stockCommonListener.onFailure(errorCode, errorMsg);
        }

        postStockOptResult(syncDataBuilder
                .errorCode(errorCode)
                .errorMsg(errorMsg)
                .result(false)
                .build());
    }

    /**
     * Same order as postFailure, with result true and no error fields set on the builder.
     */
    private void postSuccess(StockSyncDataBean.Builder syncDataBuilder,
                             StockCommonListener stockCommonListener) {
        L.i(TAG, "postFailure(builder:" + syncDataBuilder + ")");
        if (null != stockCommonListener) {
            stockCommonListener.onSuccess();
        }

        postStockOptResult(syncDataBuilder
                .result(true)
                .build());
    }

    /**
     * Every result passes here. The device's flag is cleared before the callbacks run, so a
     * callback can start the next operation on the same device at once. Only the map lookup is
     * synchronized because the flag itself is atomic, and an unknown device creates no entry.
     */
    private void postStockOptResult(StockSyncDataBean stockSyncDataBean) {
        L.i(TAG, "postStockOptResult(syncDataBean:" + JSON.toJSONString(stockSyncDataBean) + ")");

        AtomicBoolean atomicBoolean;
        synchronized (this) {
            atomicBoolean = syncMap.get(stockSyncDataBean.deviceId);
        }
        if (atomicBoolean != null) {
            atomicBoolean.set(false);
        }

        for (StockSyncCallback stockSyncCallback : stockSyncCallbackSet) {
            stockSyncCallback.onStockSyncCallback(stockSyncDataBean);
        }
    }

    /**
     * Queues message 898 for the device, due in 30 000 ms; handleMessage treats it as a timeout
     * unless another message for the device has arrived first and removed it.
     */
    private void setTimeout(String deviceId) {
        L.i(TAG, "setTimeout(deviceId:" + deviceId + ")");
        Message msg = new Message();
        msg.what = 898;
        Bundle bundle = new Bundle();
        // handleMessage reads the device id from this bundle, not from obj.
        bundle.putString("deviceId", deviceId);
        msg.setData(bundle);
        // Interning gives one shared String instance per id; Handler.removeMessages(what, object)
        // compares obj by reference, so removeMessages(898, deviceId.intern()) matches only
        // because both sides use the interned instance.
        msg.obj = deviceId.intern();
        // Each call queues another timeout without cancelling earlier ones. The next handled
        // message for the same device clears them.
        mHandler.sendMessageDelayed(msg, 30000L);
    }

    /**
     * Entry point for timeouts and for the messages on the handler given to the transfer manager;
     * it returns true for every message.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        L.i(TAG, "handleMessage what:" + msg.what);
        Bundle bundle = msg.getData();

        // Every message must carry the device id in its data bundle; one without it is consumed
        // with no other effect.
        String deviceId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            L.w(TAG, "handleMessage what:" + msg.what + ", deviceId is empty.");
            return true;
        } else {
            L.i(TAG, "handleMessage what:" + msg.what + ", deviceId:" + deviceId);
            // removeMessages(898, ...) drops the pending timeouts this device queued. The
            // message being handled is already dequeued, so it still runs.
            mHandler.removeMessages(898, deviceId.intern());
        }

        // May be null when nothing has been stored for this device; each handler below checks for
        // that except handleDeviceRequestRefresh, which does not use it.
        StockOptContext stockOptContext = stockListenerMap.get(deviceId);

        // what 1 goes to the info query handler, 3 to handleDeviceRequestRefresh, and 0, 2, 16 and
        // 17 all finish the stored operation through handleOptStockCallback; any other value is
        // ignored.
        switch (msg.what) {
            // wait timeout
            case 898: {
                handleWaitTimeout(deviceId, stockOptContext);
                break;
            }
            case 1: {
                mHandler.removeMessages(898, deviceId.intern());
                handleQueryStockInfo(deviceId, bundle, stockOptContext);
                break;
            }
            case 0: {
                mHandler.removeMessages(898, deviceId.intern());

                handleOptStockCallback(deviceId, bundle, stockOptContext);
                break;
            }
            case 3: {
                mHandler.removeMessages(898, deviceId.intern());

                handleDeviceRequestRefresh(deviceId, bundle);
                break;
            }
            case 2:
            case 16:
            case 17: {
                mHandler.removeMessages(898, deviceId.intern());

                handleOptStockCallback(deviceId, bundle, stockOptContext);
                break;
            }
            default: {
                break;
            }
        }

        return true;
    }

    /**
     * Runs when 30 s pass with no message for the device that would have removed the timeout.
     */
    private void handleWaitTimeout(String deviceId, StockOptContext stockOptContext) {
        L.i(TAG, "handleWaitTimeout(deviceId:" + deviceId + ")");
        // These calls pass no object, so they drop queued messages with these what values for
        // every device, not just this one; the 898 timeouts of other devices stay queued.
        mHandler.removeMessages(3);
        mHandler.removeMessages(2);
        mHandler.removeMessages(1);
        mHandler.removeMessages(17);
        mHandler.removeMessages(0);
        // With a context, the timeout becomes a failure with the timeout code and the stored sync
        // type, which also clears the device's flag; the context itself stays in stockListenerMap.
        if (null != stockOptContext) {
            postFailure(StockConstant.INSTANCE.errorCodeTimeoutErrorCode(),
                    StockConstant.INSTANCE.errorCodeTimeoutErrorMsg(),
                    new StockSyncDataBean.Builder().deviceId(deviceId)
                            .syncType(stockOptContext.syncType.getType()),
                    stockOptContext.stockListener);
        }
    }

    /**
     * Turns a message into the result of whichever operation the stored context names, notifying
     * its listener when it has one.
     */
    private void handleOptStockCallback(String deviceId, Bundle bundle,
                                        StockOptContext stockOptContext) {
        L.i(TAG, "handleSyncStock(deviceId:" + deviceId + ")");
        if (null == stockOptContext) {
            L.w(TAG, "handleSyncStock(deviceId:" + deviceId + ") stockOptContext is missing");
            return;
        }

        // A missing success key counts as a failure.
        boolean success = bundle.getBoolean("success", false);

        L.i(TAG, "handleSyncStock(deviceId:" + deviceId + ") syncType:" + stockOptContext.syncType.getType() + ", success:" + success);

        if (success) {
            postSuccess(new StockSyncDataBean.Builder().deviceId(deviceId)
                            .syncType(stockOptContext.syncType.getType()),
                    stockOptContext.stockListener);
        } else {
            StockConstant stockConstant = StockConstant.INSTANCE;
            // A missing code or msg falls back to the unknown-error code and message of
            // StockConstant.
            int errorCode = bundle.getInt("code", stockConstant.errorCodeUnknownErrorCode());
            String errorMsg = bundle.getString("msg", stockConstant.errorCodeUnknownErrorMsg());

            postFailure(errorCode, errorMsg,
                    new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()),
                    stockOptContext.stockListener);
        }
    }

    /**
     * Second stage of CHECK_AND_COVER and REFRESH: a successful info message carries pkgSize and
     * the md5 bytes, which are passed on together with the stocks stored in the context.
     */
    private void handleQueryStockInfo(String deviceId, Bundle bundle,
                                      StockOptContext stockOptContext) {
        L.i(TAG, "handleQueryStockInfo(deviceId:" + deviceId + ")");

        boolean success = bundle.getBoolean("success", false);
        L.d(TAG, "handleQueryStockInfo(deviceId:" + deviceId + ") success:" + success);
        if (success) {
            // getInt returns 0 when pkgSize is absent.
            int packageSize = bundle.getInt("pkgSize");
            byte[] data = bundle.getByteArray("md5");

            if (null != stockOptContext) {
                // Only CHECK_AND_COVER (syncAllStocks) and REFRESH (syncDiffStocks) continue; for
                // any other stored type this branch makes no call and posts no result.
                if (stockOptContext.syncType.getType() == StockSyncType.CHECK_AND_COVER.getType()) {
                    stockTransferManager.syncAllStocks(deviceId, packageSize, data,
                            stockOptContext.stocks,
                            () -> {
                                // Sending succeeded, so a fresh 30 s timeout waits for the next
                                // message from this device.
                                setTimeout(deviceId);
                                return null;
                            },
                            (code, msg) -> {
                                postFailure(code, msg,
                                        new StockSyncDataBean.Builder().deviceId(deviceId)
                                                .syncType(stockOptContext.syncType.getType()),
                                        stockOptContext.stockListener);
                                return null;
                            });
                } else if (stockOptContext.syncType.getType() == StockSyncType.REFRESH.getType()) {
                    // Same pattern for the REFRESH context that handleDeviceRequestRefresh stored.
                    stockTransferManager.syncDiffStocks(deviceId, packageSize, data,
                            stockOptContext.stocks,
                            () -> {
                                setTimeout(deviceId);
                                return null;
                            },
                            (code, msg) -> {
                                postFailure(code, msg,
                                        new StockSyncDataBean.Builder().deviceId(deviceId)
                                                .syncType(stockOptContext.syncType.getType()),
                                        stockOptContext.stockListener);
                                return null;
                            });
                }
            }
        } else {
            StockConstant stockConstant = StockConstant.INSTANCE;
            int code = bundle.getInt("code", stockConstant.errorCodeUnknownErrorCode());
            String errorMsg = bundle.getString("msg",
                    stockConstant.errorCodeUnknownErrorMsg());
            // Without a stored context there is no sync type to report, so the failure is only
            // logged above.
            if (null != stockOptContext) {
                postFailure(code, errorMsg, new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.stockListener);
            }
        }
    }

    /**
     * Handles message 3: the symbols in its bundle are looked up through
     * StockBusiness.querySparkStock, the device is answered through responseDeviceRefresh, and if
     * quotes came back and no operation is running, a stock info query starts a REFRESH cycle that
     * continues in handleQueryStockInfo.
     */
    private void handleDeviceRequestRefresh(String deviceId, Bundle bundle) {
        L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ")");

        List<StockBean> stockList = bundle.getParcelableArrayList("stocks");
        // With no symbols the device is answered with 0 and nothing else happens.
        if (stockList == null || stockList.size() == 0) {
            stockTransferManager.responseDeviceRefresh(deviceId, 0,
                    () -> null,
                    (code, msg) -> {
                        L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") code:" + code + ", msg:" + msg);
                        return null;
                    });
            return;
        }

        StringBuilder stockSymbolSB = new StringBuilder();
        for (StockBean stockBean : stockList) {
            stockSymbolSB.append(stockBean.symbol).append(',');
        }

        // Drops the trailing comma: symbols A and B build "A,B," and become "A,B"; the list is
        // non-empty here, so the builder holds at least one character.
        stockSymbolSB = new StringBuilder(stockSymbolSB.substring(0, stockSymbolSB.length() - 1));

        new StockBusiness().querySparkStock(deviceId, stockSymbolSB.toString(), false,
                new Business.ResultListener<ArrayList<SparkStockBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<SparkStockBean> bizResult, String apiName) {
                        L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure code:" + bizResponse.errorCode + ", msg:" + bizResponse.errorMsg);

                        // A failed lookup still answers with 0 and starts no refresh.
                        stockTransferManager.responseDeviceRefresh(deviceId, 0,
                                () -> {
                                    L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure responseDeviceRefresh onSuccess");
                                    return null;
                                },
                                (code, msg) -> {
                                    L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure responseDeviceRefresh onFailure code:" + code + ", msg:" + msg);

                                    return null;
                                });
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<SparkStockBean> bizResult, String apiName) {
                        L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess bizResult:" + JSON.toJSONString(bizResult));
                        // Answers 0 when quotes came back and 1 when the result is null or empty.
                        stockTransferManager.responseDeviceRefresh(deviceId, bizResult != null && bizResult.size() != 0 ? 0 : 1,
                                () -> {
                                    L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess");

                                    // A running operation on this device keeps its context, so no
                                    // refresh query is sent whose reply would reach it.
                                    if (getSyncStatus(deviceId).get()) {
                                        return null;
                                    }
                                    // As in checkAndCover, the context is stored only after the
                                    // query is sent, so the info message then reaches
                                    // handleQueryStockInfo with a REFRESH context.
                                    stockTransferManager.queryStockInfo(deviceId,
                                            () -> {
                                                L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess queryStockInfo onSuccess");
                                                if (bizResult != null && bizResult.size() > 0) {
                                                    List<StockBean> stockBeans = new ArrayList<>();

                                                    // convert data from spark to stock list
                                                    for (SparkStockBean item : bizResult) {
                                                        StockBean bean = new StockBean();
                                                        bean.symbol = item.getSymbol();
                                                        bean.name = item.getSymbol();
                                                        // A single quote with no close values ends the whole
                                                        // conversion: no context is stored and no timeout is
                                                        // queued.
                                                        if (item.getClose().size() == 0) {
                                                            L.w(TAG, "item.getClose().size() == 0");
                                                            return null;
                                                        }
                                                        // The first and last close become the opening and
                                                        // current price, so closes 10.0, 10.4 and 10.9 give
                                                        // 10.0 and 10.9; the symbol also fills the name.
                                                        bean.openingPrice = item.getClose().get(0);
                                                        bean.currentPrice = item.getClose().get(item.getClose().size() - 1);
                                                        stockBeans.add(bean);
                                                    }

                                                    // A running operation on this device keeps its context.
                                                    if (getSyncStatus(deviceId).get()) {
                                                        return null;
                                                    }
                                                    // The flag is not claimed and the context has no
                                                    // listener, so proxyOptStockAction does not reject
                                                    // user operations during a refresh and its result
                                                    // reaches only the StockSyncCallbacks.
                                                    setTimeout(deviceId);

                                                    StockOptContext stockOptContext = new StockOptContext();
                                                    stockOptContext.syncType = StockSyncType.REFRESH;
                                                    stockOptContext.stocks = stockBeans;
                                                    stockListenerMap.put(deviceId, stockOptContext);
                                                } else if (!getSyncStatus(deviceId).get()) {
                                                    // No operation is running, so any stored context is stale.
                                                    stockListenerMap.remove(deviceId);
                                                }

                                                return null;
                                            },
                                            (code, msg) -> {
                                                L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess queryStockInfo onFailure code:" + code + ", msg:" + msg);
                                                return null;
                                            });

                                    return null;
                                },
                                (code, msg) -> {
                                    L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onFailure code:" + code + ", msg:" + msg);

                                    return null;
                                });
                    }
                });
    }

}
