/*
 * Connects a plugin container to an AI assistant service and to a local store of ThingAIHistory
 * rows. Most container calls hand their work to the ThreadEnv io executor. There they read or
 * write rows through the shared AIDBManager and answer through the success or illegal callback.
 * createAIAssistant registers processAIAssistantMessage as the listener on AIServiceManager and
 * then connects. Incoming messages for the current home are filtered, the first one of each
 * request is rewritten with the text collected so far, and the result is posted to the container
 * as an event on the ui executor. onContainerDestroy removes the listener again.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DataData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryResItem;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfoRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SpeechDisplayType;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.TerminateReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.WebSocketRequestInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIDBManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.TextNlgQueueManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.EventUtils;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIAIAssistantManager extends ThingBaseUniPlugin implements ITUNIAIAssistantManagerSpec {

    /**
     * Appended to the upper-cased request type to form the stored type of a sent message, so type
     * "text" is stored as "TEXT_FINISH".
     */
    private static final String _FINISH = "_FINISH";
    /**
     * Obtained once in the constructor and shared by every database method of this instance.
     */
    private final AIDBManager dbManager;
    /**
     * Set only by createAIAssistant; onContainerDestroy detaches from AIServiceManager only when
     * this is non-null.
     */
    private AIServiceManager.OnMessageListener messageListener;
    /**
     * Keyed by request id and set to TRUE once the first incoming message of that request has been
     * sent as TEXT_START. Entries are added here but never removed. A ConcurrentHashMap, so puts
     * and lookups from different threads need no extra locking.
     */
    private final Map<String, Boolean> hasBackTotalMessageMap = new ConcurrentHashMap<>();

    public TUNIAIAssistantManager(TUNIContext Context) {
        super(Context);
        // Built from the application context rather than the container context, so the database
        // instance does not depend on the container's own context.
        dbManager = AIDBManager.Companion.getInstance(this.context.getContext().getApplicationContext());
    }

    @Override
    @WorkerThread
    public void createAIAssistant(@Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "createAIAssistant");
        // The listener is registered before connect(), so any message that arrives once connected
        // reaches processAIAssistantMessage.
        messageListener = data -> processAIAssistantMessage(data);
        AIServiceManager.getInstance().setOnListener(messageListener);
        AIServiceManager.getInstance().connect();
        // Success is reported as soon as connect() returns; this method checks no connection
        // result.
        TUNIResultUtil.success(success);
    }

    @Override
    @WorkerThread
    public void updateAIAssistantInfo(@NonNull UpdateInfo req, @Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "updateAIAssistantInfo req=" + JSON.toJSONString(req));
        // Returns at once; the database lookup and update run later on the io executor, and the
        // callbacks fire from there.
        ThreadEnv.io().execute(() -> runUpdateAIAssistantInfo(req, success, illegal));
    }

    private void runUpdateAIAssistantInfo(UpdateInfo req, @Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        try {
            // getById yields null for an unknown primaryId; that case is answered through illegal
            // and nothing is written.
            ThingAIHistory  old = dbManager.getById(req.primaryId);
            L.d(Utils.TAG, "updateAIAssistantInfo old="+ JSON.toJSONString(old));
            if(old == null){
                L.e(Utils.TAG, "updateAIAssistantInfo error: con not find the primaryId = " + req.primaryId);
                TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "con not find the primaryId = " + req.primaryId);
                return ;
            }else {
                // Partial update: only fields present in req overwrite the stored row. A req
                // carrying just message and primaryId changes the message and keeps data, code,
                // type and the rest as they were.
                if(req.data != null){
                    old.setData(req.data);
                }
                if(req.code != null){
                    old.setCode(req.code);
                }
                if(req.message != null){
                    old.setMessage(req.message);
                }
                if(req.source != null){
                    try {
                        // source arrives as a string and is parsed with Integer.valueOf. A value
                        // such as "abc" ends the call with an error before dbManager.update, so
                        // none of the fields already set are saved.
                        old.setSource(Integer.valueOf(req.source));
                    }catch (NumberFormatException e){
                        L.e(Utils.TAG,"params exception by source , must be 1 or 2");
                        TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "params exception by source , must be 1 or 2");
                        return;
                    }
                }
                // Unlike the null checks on the other fields, an empty type string is also ignored
                // here, so "" never replaces a stored type.
                if(!TextUtils.isEmpty(req.type)) {
                    old.setType(req.type);
                }
                // An explicit channel wins. Without one, the channel is derived from the options
                // JSON parsed as a string map. If that also yields null, the stored channel is
                // left unchanged.
                if(req.channel != null){
                    old.setChannel(req.channel);
                }else if(req.options != null){
                    String channel = Utils.getChannel(JSON.parseObject(req.options,  new TypeReference<Map<String, String>>() {
                    }));
                    if(channel != null)
                        old.setChannel(channel);
                }

                if(req.session != null){
                    old.setSession(req.session);
                }

                // The options are stored whenever present, even when the channel came from
                // req.channel rather than from these options.
                if(req.options != null){
                    old.setOptions(req.options);
                }

                // The row is written once, after every field has been applied. Any exception, for
                // example from malformed options JSON, is caught below and reported through
                // illegal.
                dbManager.update(old);
                TUNIResultUtil.success(success);
            }
        }catch (Exception e){
            LogUtils.logException("error: updateAIAssistantInfo e=", Utils.TAG, e);
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @WorkerThread
    @Override
    public void insertAIAssistantInfo(@NonNull InsertInfo req, @Nullable ITUNIChannelCallback<ThingPluginResult<InsertInfoRes>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "insertAIAssistantInfo");
        ThreadEnv.io().execute(() -> runInsertAIAssistantInfo(req, success, illegal));
    }

    private void runInsertAIAssistantInfo(InsertInfo req, @Nullable ITUNIChannelCallback<ThingPluginResult<InsertInfoRes>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        try {
            Long now = System.currentTimeMillis();
            // The primary id is passed as null, and the real id is taken from insert's return
            // value. The same now value fills both timestamp arguments, so a fresh row has equal
            // times.
            ThingAIHistory history = new ThingAIHistory(null, req.code, req.message, req.requestId, Utils.getUserIdMD5(), Utils.getCurrentHomeId(), req.source, req.data, now, now, req.type, req.channel, req.options, req.session);
            InsertInfoRes res = new InsertInfoRes();
            Long primaryId = dbManager.insert(history);
            // A null id from insert is treated as a failed insert and goes to illegal instead of
            // success.
            if(primaryId == null){
                TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "primaryId is null");
            }else{
                res.primaryId = primaryId;
                TUNIResultUtil.success(success, res);
            }
        }catch (Exception e){
            LogUtils.logException("error: insertAIAssistantInfo e=", Utils.TAG, e);
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @WorkerThread
    @Override
    public void getAIAssistantHistory(@NonNull HistoryReq req, @Nullable ITUNIChannelCallback<ThingPluginResult<HistoryRes>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "getAIAssistantHistory req.params=" + JSON.toJSONString(req));
        ThreadEnv.io().execute(() -> runGetAIAssistantHistory(req, success, illegal));
    }

    private void runGetAIAssistantHistory(HistoryReq req, @Nullable ITUNIChannelCallback<ThingPluginResult<HistoryRes>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        try {
            // Each page row comes back as a map of column values. The whole list is returned to
            // the caller as one JSON string in res.data.
            List<Map<String, Object>> maps = dbManager.getListPage(req);
            HistoryRes res = new HistoryRes();
            res.data = JSON.toJSONString(maps);
            TUNIResultUtil.success(success,res);
            L.i(Utils.TAG, "getAIAssistantHistory res.data =" + res.data);
        }catch (Exception e){
            LogUtils.logException("error: getAIAssistantHistory ", Utils.TAG, e);
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @WorkerThread
    @Override
    public void sendAIAssistant(@NonNull SendReq req, @Nullable ITUNIChannelCallback<ThingPluginResult<SendRes>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "sendAIAssistant");
        ThreadEnv.io().execute(() -> runSendAIAssistant(req, success, illegal));
    }

    private void runSendAIAssistant(SendReq req, @Nullable ITUNIChannelCallback<ThingPluginResult<SendRes>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        // These defaults stay in place unless sendMessage fails. On failure the history is still
        // stored and success is still called, with res.code "-2001", so callers must check
        // res.code.
        String code = "200";String message = "success";
        String requestId = req.requestId;
        // An empty or missing request id is replaced by a newly created one. That id is used for
        // the send, the stored row, the response and the events.
        if(TextUtils.isEmpty(requestId))
            requestId = Utils.createRequestId();
        // par may be null here, which is why the mini_program_id step creates a map when needed.
        Map<String,String> par = JSON.parseObject(req.options,  new TypeReference<Map<String, String>>() {
        });
        TUNIContext uniContext = getUniContext();
        // When the container context has an app id, it is added to par as mini_program_id. It is
        // therefore both sent to the service and visible to Utils.getChannel below.
        if(uniContext!=null) {
            String appId = uniContext.getAppId();
            if(appId != null) {
                if(par == null)
                    par = new HashMap<>();
                par.put("mini_program_id", appId);
            }
        }
        // sendMessage returns false on failure; no exception is expected here, since this call
        // sits outside the try block.
        boolean send = AIServiceManager.getInstance().sendMessage(requestId, Utils.getCurrentHomeId(), req.type, req.block, par, req.session);
        if(!send){
            code = "-2001";
            message = "send failed";
        }
        try{
            // The stored data type is derived from the request type: "text" becomes "TEXT_FINISH",
            // and an empty type gives null. A fixed locale keeps the upper-casing independent of
            // the device locale.
            DataData dataData = new DataData(TextUtils.isEmpty(req.type)? null: req.type.toUpperCase(Locale.CHINA) + _FINISH, req.block,  null);
            Long now = System.currentTimeMillis();
            // The channel falls back to Utils.getChannel(par) when req.channel is empty, and par
            // already includes mini_program_id. The stored options, however, are the raw
            // req.options string.
            ThingAIHistory history = ThingAIHistory.Companion.createSendMessageObj(code, message, requestId, Utils.getUserIdMD5(), Utils.getCurrentHomeId(),JSON.toJSONString(dataData), now, now, dataData.getType(),
                    TextUtils.isEmpty(req.channel)? Utils.getChannel(par): req.channel, req.options, req.session);

            Long primaryId = dbManager.insert(history);
            SendRes res = new SendRes();
            res.requestId = requestId;
            // When insert returns null, primaryId is simply left unset in the response, with no
            // error reported.
            if(primaryId != null)
                res.primaryId = primaryId;
            res.code = code;
            TUNIResultUtil.success(success, res);
            EventUtils.getInstance().eventSendAiassistantSuccess(Utils.getCurrentHomeId(),requestId);
            L.i(Utils.TAG, "sendAIAssistant code=" + code + ",message=" + message + " primaryId: " + res.primaryId);
        }catch (Exception e){
            LogUtils.logException("error:sendAIAssistant insert e=", Utils.TAG, e);
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_WS_ERROR, "insert db error e=" + e );
            EventUtils.getInstance().eventSendAiassistantFail(Utils.getCurrentHomeId(),requestId);
        }
    }

    @WorkerThread
    @Override
    public void getAIAssistantRequestId(@Nullable ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "getAIAssistantRequestId");
        // Delegates to the synchronous variant and forwards only its data, the new
        // WebSocketRequestInfo.
        ThingPluginResult<WebSocketRequestInfo> aiAssistantRequestIdSync = getAIAssistantRequestIdSync();
        TUNIResultUtil.success(success, aiAssistantRequestIdSync.data);
    }

    @WorkerThread
    @Override
    public ThingPluginResult getAIAssistantRequestIdSync() {
        // Each call creates a new id; nothing is stored or registered with the service.
        WebSocketRequestInfo info = new WebSocketRequestInfo();
        info.requestId = Utils.createRequestId();
        ThingPluginResult<WebSocketRequestInfo> result = new ThingPluginResult<WebSocketRequestInfo>();
        result.data = info;
        return result;
    }

    private void processAIAssistantMessage(MyMessageData msg) {
        L.i(Utils.TAG, " messageListener = " + msg);
        // Messages with no home id, or for a home other than the current one, are dropped.
        if(msg.getHomeId() == null || !msg.getHomeId().equals(Utils.getCurrentHomeId())) {
            L.w(Utils.TAG,"messageListener：current msg not in current home");
            return;
        }

        // Finish and interrupted messages are forwarded unchanged and leave hasBackTotalMessageMap
        // alone. TEXT_INTERRUPTED is matched ignoring case; the two finish types must match
        // exactly.
        if( msg.getData()!=null && ( "SKILL_FINISH".equals(msg.getData().getType()) ||  "CUSTOM_FINISH".equals(msg.getData().getType()) ||  "TEXT_INTERRUPTED".equalsIgnoreCase(msg.getData().getType()))){
            ReceiveBean bean = new ReceiveBean();
            bean.data = JSON.toJSONString(msg);
            onAIAssistantChange(bean);
            return ;
        }
        // get returns null for a request not seen yet, so the comparison fails and the else branch
        // runs. The reference comparison works because only Boolean.TRUE is ever put.
        if(hasBackTotalMessageMap.get(msg.getRequestId()) == Boolean.TRUE){
            ReceiveBean bean = new ReceiveBean();
            bean.data = JSON.toJSONString(msg);
            onAIAssistantChange(bean);
        }else{
            // first message of this request: send the text collected so far
            String totalText = TextNlgQueueManager.INSTANCE.getTotalText(msg.getHomeId(), msg.getRequestId());
            DataData dataData = new DataData("TEXT_START",totalText, null);
            // setData replaces the incoming payload on msg itself. The first message's own data is
            // therefore not forwarded; its place is taken by TEXT_START with the text from
            // TextNlgQueueManager.
            msg.setData(dataData);
            ReceiveBean bean = new ReceiveBean();
            bean.data = JSON.toJSONString(msg);
            onAIAssistantChange(bean);
            // Marked only after the event has been dispatched. From then on, every later message
            // of this request is forwarded as it arrives.
            hasBackTotalMessageMap.put(msg.getRequestId(), Boolean.TRUE);
        }
    }

    @WorkerThread
    @Override
    public void onAIAssistantChange(ReceiveBean msg) {
        L.i(Utils.TAG, "onAIAssistantChange = " + msg.data);
        // Without a container context nothing is dispatched and the message is dropped after a
        // warning. Otherwise the event is posted on the ui executor.
        if (getUniContext() != null) {
            L.i(Utils.TAG, "onAIAssistantChange = " + "Thread"+Thread.currentThread());
            ThreadEnv.ui().execute(() -> sendAIAssistantChangeEvent(msg));
        }else{
            L.w(Utils.TAG, "onAIAssistantChange getUniContext==null");
        }
    }

    private void sendAIAssistantChangeEvent(ReceiveBean bean) {
        // The event name string is what the container side must listen for. getUniContext is read
        // again at dispatch time, not captured when the message arrived.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIAIAssistantManager.onAIAssistantChange", bean);
    }

    @WorkerThread
    @Override
    public void terminateAIAssistant(@NonNull TerminateReq req, @Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // A missing or empty request id is replaced by a newly created one before
                // terminate is called.
                String requestId = req.requestId;
                if (TextUtils.isEmpty(requestId))
                    requestId = Utils.createRequestId();

                AIServiceManager.getInstance().terminate(requestId, Utils.getCurrentHomeId());
                // Success is reported once terminate returns; its outcome is not checked.
                TUNIResultUtil.success(success);
            }
        });
    }

    @WorkerThread
    @Override
    public void deleteAIAssistant(@NonNull DeleteReq req, @Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG,"deleteAIAssistant primaryId=" + req.primaryId);
        ThreadEnv.io().execute(() -> runDeleteAIAssistant(req, success, illegal));
    }

    private void runDeleteAIAssistant(DeleteReq req, @Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        try {
            // Deletes by primaryId through deleteTextAndSkill. Any exception goes to illegal with
            // its text.
            dbManager.deleteTextAndSkill(req.primaryId);
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            L.e(Utils.TAG,"error: deleteAIAssistant " + e.toString());
            TUNIResultUtil.error(illegal,TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @WorkerThread
    @Override
    public void getAIAssistantGroupHistory(@NonNull GroupHistoryReq req, @Nullable ITUNIChannelCallback<ThingPluginResult<GroupHistoryRes>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rows come back grouped by request id. Each group becomes one array in the
                    // same order, and res.size counts groups, not rows: groups of 2 and 3 rows
                    // give size 2.
                    List<List<ThingAIHistory>> listList = dbManager.queryHistoryGroupByRequestId(req.size, req.primaryId, req.channels, req.sessions);
                    List<GroupHistoryResItem[]> queue = new ArrayList<>();
                    for (List<ThingAIHistory> thisList : listList) {
                        GroupHistoryResItem[] listItem = new GroupHistoryResItem[thisList.size()];
                        for (int i = 0; i < listItem.length; i++) {
                            listItem[i] = Utils.convertResItem(thisList.get(i));
                        }
                        queue.add(listItem);
                    }
                    GroupHistoryRes res = new GroupHistoryRes();
                    res.size = queue.size();
                    res.list = queue;
                    TUNIResultUtil.success(success, res);
                } catch (Exception e) {
                    L.e(Utils.TAG, "error: getAIAssistantGroupHistory " + e.toString());
                    TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
                }
            }
        });
    }

    @Override
    public void isSupportOldSpeech(@Nullable ITUNIChannelCallback<ThingPluginResult<Boolean>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        // Runs on the caller's thread. The speech service is looked up by its interface name, and
        // a missing service is reported through illegal.
        AbsSpeechProtocolService channelService = (AbsSpeechProtocolService) MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        if(channelService != null){
            boolean supportOldSpeech = channelService.isSupportOldSpeech();
            TUNIResultUtil.success(success, supportOldSpeech);
        }else {
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    @Override
    public void getSingleAIAssistant(@NonNull SingleReq req, @Nullable ITUNIChannelCallback<ThingPluginResult<SingleRes>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "getSingleAIAssistant");
        try {
            // The database read below also runs on the caller's thread, not on the io executor.
            if(req == null || req.primaryId == null) {
                TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "primaryId cannot be null");
                return;
            }else {
                ThingAIHistory history = dbManager.getById(req.primaryId);
                if(history != null){
                    SingleRes res = new SingleRes();
                    res.primaryId = history.getPrimaryId();
                    res.requestId = history.getRequestId();
                    res.source = history.getSource();
                    res.data = history.getData();
                    try {
                        // code is stored as a string. "-2001" becomes -2001, while a non-numeric
                        // code leaves res.code unset and still returns success.
                        res.code = Integer.valueOf(history.getCode());
                    }catch(NumberFormatException e){
                        L.w(Utils.TAG, "getSingleAIAssistant 1 e=" + e);
                    }
                    res.type = history.getType();
                    res.createTime = history.getCreateTime();
                    TUNIResultUtil.success(success, res);
                }else {
                    // An unknown primaryId is not an error: success is called with null data.
                    TUNIResultUtil.success(success, null);
                }
            }
        }catch (Exception e){
            LogUtils.logException("getSingleAIAssistant 2 e=", Utils.TAG, e);
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @Override
    public void deleteAIAssistantDbSource(@NonNull CloseDbSourceReq req, @Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "deleteAIAssistantDbSource");
        try {
            long homeId;
            // An explicit homeId string is parsed; an empty or missing one means the current home.
            // A non-numeric value such as "abc" is the only failure caught here and goes to
            // illegal.
            if(!TextUtils.isEmpty(req.homeId))
                homeId = Long.parseLong(req.homeId);
            else
                homeId = Utils.getCurrentHomeId();

            // clearByHomeId returns the number of rows removed, which is only logged.
            int line = dbManager.clearByHomeId(homeId);
            L.i(Utils.TAG, "deleteAIAssistantDbSource count=" + line);
            TUNIResultUtil.success(success);
        } catch (NumberFormatException e) {
            L.e(Utils.TAG, "deleteAIAssistantDbSource e=" + e );
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @Override
    public void enableAIAssistant(@Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "enableAIAssistant");
        // Unlike disableAIAssistant, this lookup and call are not wrapped in a try block.
        AbsSpeechProtocolService channelService = (AbsSpeechProtocolService)MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        if(channelService != null){
            channelService.enableAIAssistant();
            TUNIResultUtil.success(success);
        }else {
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    @Override
    public void disableAIAssistant(@Nullable ITUNIChannelCallback<ThingPluginResult> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "disableAIAssistant");
        try {
            // Both a missing service and an exception from disableAIAssistant are reported through
            // illegal with the same error code.
            AbsSpeechProtocolService channelService = (AbsSpeechProtocolService) MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
            if (channelService != null) {
                channelService.disableAIAssistant();
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
            }
        }catch (Exception e){
            LogUtils.logException("disableAIAssistant error=", Utils.TAG, e);
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, e.toString());
        }
    }

    @Override
    public void getSpeechDisplayType(@Nullable ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> success, @Nullable ITUNIChannelCallback<ThingPluginResult> illegal) {
        L.i(Utils.TAG, "getSpeechDisplayType");
        AbsSpeechProtocolService channelService = (AbsSpeechProtocolService)MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        // The cached display type is read twice: once for the null check and once for the value
        // returned.
        if(channelService != null && channelService.currentSpeechDisplayTypeFromCache()!=null){
            SpeechDisplayType type = new SpeechDisplayType();
            type.type = channelService.currentSpeechDisplayTypeFromCache().getType();
            TUNIResultUtil.success(success, type);
        }else {
            TUNIResultUtil.error(illegal, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null or type == null");
        }
    }

    @Override
    public void onContainerDestroy() {
        L.i(Utils.TAG, "onContainerDestroy");
        // The base class cleanup runs first. The AIServiceManager listener is removed only if
        // createAIAssistant ran on this instance.
        super.onContainerDestroy();
        if(messageListener != null){
            AIServiceManager.getInstance().removeListener();
        }
    }
}
