package com.calverex.smart.plugin.tunibaseminiprogrammanager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.device.TextAndConfigUtils;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService;
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.MiniWidgetDeploysBean;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.MiniWidgetDialogBean;
import com.calverex.smart.plugin.tunibaseminiprogrammanager.bean.ToMiniProgramBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ThingRequireApi(types = {AbsMiniAppBasePluginService.class, AbsMiniWidgetService.class})
public class TUNIBaseMiniProgramManager extends ThingBaseUniPlugin implements ITUNIBaseMiniProgramManagerSpec {
    // Dialogs looked up by dialog id when a dismiss is requested. It is a concurrent map, readable
    // from any thread.
    Map<String, Dialog> mWidgetDialogMap = new ConcurrentHashMap<>();
    // Dialog ids registered through onWidgetDismiss. It is a plain HashSet, changed only from
    // Runnables posted to the UI thread.
    Set<String> dismissListeners = new HashSet<>();
    // Resolved once per instance, when the field is initialised. navigateToMiniProgram reports
    // UNDEFINED_SERVICE_ERROR if this lookup came back null.
    private final AbsMiniAppBasePluginService basePluginService = (AbsMiniAppBasePluginService) MicroContext.findServiceByInterface(AbsMiniAppBasePluginService.class
            .getName());

    public TUNIBaseMiniProgramManager(TUNIContext context) {
        super(context);
    }

    @Override
    public void dismissMiniWidget(@NonNull MiniWidgetDialogBean dialogContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(dialogContext.dialogId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // With no dialogs stored, the Runnable returns before any callback, so neither
                // success nor fail is reported.
                if (mWidgetDialogMap == null || mWidgetDialogMap.size() == 0) {
                    return;
                }

                DialogInterface item = mWidgetDialogMap.get(dialogContext.dialogId);
                // The dialog is dismissed only while an activity is attached. An exception from
                // dismiss is printed and swallowed. Success follows whether or not a dialog was
                // found or closed.
                if (item != null && getActivity() != null) {
                    try {
                        item.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                TUNIResultUtil.success(success);
            }
        });
    }

    @WorkerThread
    @Override
    public void navigateToMiniProgram(@NonNull ToMiniProgramBean args, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        if (basePluginService != null) {
            // The request's extraData map is filled in place and created if absent, so both
            // entries reach the service even when the caller sent no map.
            if (null == args.extraData) {
                args.extraData = new HashMap<>();
            }
            args.extraData.put("aiPtChannel", args.aiPtChannel);
            // True only when aiPtType is exactly "preview". Calling equals on the literal makes a
            // null aiPtType yield false instead of throwing.
            args.extraData.put("ignoreAiPtChannelCache", ("preview".equals(args.aiPtType)));

            // The service outcome maps one-to-one: onSuccess goes to success without data, and
            // onFail goes to fail with the service's own error.
            basePluginService.invokePlugin(getUniContext(), args.appId, args.path, args.extraData
                    , args.envVersion, args.shortLink, args.position, new MiniAppResultCallback() {
                        @Override
                        public void onSuccess(@Nullable Object data) {
                            TUNIResultUtil.success(success);
                        }

                        @Override
                        public void onFail(TUNIPluginError error) {
                            TUNIResultUtil.error(fail, error);
                        }
                    });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "Service is null");
        }
    }


    @Override
    public void offWidgetDismiss(@NonNull MiniWidgetDialogBean dialogContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(dialogContext.dialogId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Removes the id from the registered set. Removing an unknown or already removed
                // id leaves the set unchanged.
                dismissListeners.remove(dialogContext.dialogId);
            }
        });
    }

    @Override
    public void onWidgetDismiss(@NonNull MiniWidgetDialogBean dialogContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(dialogContext.dialogId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Adding an id that is already present changes nothing, so repeated registrations
                // for one dialog collapse into one entry.
                dismissListeners.add(dialogContext.dialogId);
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void openMiniWidget(@NonNull MiniWidgetDeploysBean args, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(args.appId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Builds the widget url with its query parameters
                String url = TextAndConfigUtils.concatTwoStrings("godzilla://", args.appId);
                // The path segment is added only for a non-empty pagePath.
                if (!TextUtils.isEmpty(args.pagePath)) {

                    url = LoginUtils.concatThree(url, "/", args.pagePath);
                }

                // Optional parameters are appended in a fixed order, each preceded by "&" only
                // when something is already in the builder. autoCache, position and autoDismiss
                // are always appended. For example, with deviceId "d9", style "s" and the other
                // optional fields empty or null, the query starts
                // "miniDeviceId=d9&miniWidgetStyle=s&miniAutoCache=" and then carries the
                // autoCache, position and autoDismiss values.
                StringBuilder paramBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(args.deviceId)) {
                    paramBuilder.append("miniDeviceId=" + args.deviceId);
                }
                if (!TextUtils.isEmpty(args.groupId)) {
                    if (paramBuilder.length() > 0) {
                        paramBuilder.append("&");
                    }
                    paramBuilder.append("miniGroupId=" + args.groupId);
                }

                if (!TextUtils.isEmpty(args.style)) {
                    if (paramBuilder.length() > 0) {
                        paramBuilder.append("&");
                    }
                    paramBuilder.append("miniWidgetStyle=" + args.style);
                }

                if (!TextUtils.isEmpty(args.version)) {
                    if (paramBuilder.length() > 0) {
                        paramBuilder.append("&");
                    }
                    paramBuilder.append("miniAppVersion=" + args.version);
                }
                if (args.versionType != null) {
                    if (paramBuilder.length() > 0) {
                        paramBuilder.append("&");
                    }
                    paramBuilder.append("miniVersionType=" + args.versionType);
                }

                if (paramBuilder.length() > 0) {
                    paramBuilder.append("&");
                }
                paramBuilder.append("miniAutoCache=" + args.autoCache);

                // By this point the builder always holds miniAutoCache, so the separator is always
                // added here and at the next check.
                if (paramBuilder.length() > 0) {
                    paramBuilder.append("&");
                }
                paramBuilder.append("miniPosition=" + args.position);

                if (paramBuilder.length() > 0) {
                    paramBuilder.append("&");
                }
                paramBuilder.append("miniAutoDismiss=" + args.autoDismiss);
                // If the url already has a query, for example from a pagePath such as "home?x=1",
                // the parameters are joined with "&" instead of opening a second "?".
                if (url.contains("?")) {
                    paramBuilder.insert(0, url + "&");
                } else {
                    paramBuilder.insert(0, url + "?");
                }
                String uri = paramBuilder.toString();
                AbsMiniWidgetService miniWidgetService = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniWidgetService.class.getName());
                // The widget opens only when the context, its activity and the widget service are
                // all present. Otherwise the Runnable ends without opening anything or calling
                // either callback.
                if (getUniContext() != null && getUniContext().getActivity() != null && miniWidgetService != null) {
                    miniWidgetService
                            .openWidget(getUniContext().getActivity(), uri, new WidgetListener(this));
                }


            }
        });

    }

    @Override
    public void widgetDismiss(MiniWidgetDialogBean dialogContext) {
        // A missing context ends the call without sending the event.
        TUNIContext context = getUniContext();
        if (context == null) {
            return;
        }
        // The event is sent under the fixed name "TUNIBaseMiniProgramManager.widgetDismiss",
        // carrying the dialog id and the whole bean.
        TUNIEventBus.sendEvent(context, "TUNIBaseMiniProgramManager.widgetDismiss", dialogContext.dialogId, dialogContext);
    }


}
