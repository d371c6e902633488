/*
 * Lists the fixed log codes for mini-app loading and lifecycle steps. Each entry has a six-digit
 * code, a level, a module name used in log tags, a message, and a flag saying whether an error
 * also becomes a stat event. The manager reads these through IGZLLogErrorCode: the code suffix
 * decides Start or Success, and the level decides the rest. getByCode finds an entry by its code,
 * and createCustom hands out a Builder for codes not listed here.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager.bean;

public enum GZLLogErrorCode implements IGZLLogErrorCode{
    /**
     * The first four digits name the step and the last two its outcome: 00 for success, 01 for
     * start, and 02 and up for failure. In this list every failure has level error and event true,
     * and every 00 or 01 entry has level info and event false.
     */
    OPENPANEL_SUCCESS("000100","info","OpenPanel","open panel pre flow success.",false),
    OPENPANEL_START("000101","info","OpenPanel","start open panel.",false),
    /**
     * Logged as Fail at ERROR with the tag GZLApp.OpenPanel.Fail, and because event is true it is
     * also sent to the stat service.
     */
    OPENPANEL_FAIL("000102","error","OpenPanel","necessary panel  info query fail.",true),
    OPENPANEL_FAIL_DEVICE("000103","error","OpenPanel","device is null or device is not within the current home",true),
    OPENPANEL_FAIL_VERSION("000104","error","OpenPanel","current version not support this device",true),
    ROUTE_SUCCESS("000200","info","Route","route mod success.",false),
    ROUTE_START("000201","info","Route","start route.",false),
    ROUTE_FAIL("000202","error","Route","route param is fail.",true),
    ROUTE_URL_FAIL("000203","error","Route","router url is null.",true),
    ROUTE_DEVICE_ID_FAIL("000204","error","Route","deviceId is null or deviceBean is fail.",true),
    ROUTE_GROUP_ID_FAIL("000205","error","Route","groupId is null or groupBean is fail.",true),
    OPENLOADING_SUCCESS("000300","info","OpenLoading","miniApp will show loading.",false),
    OPENLOADING_START("000301","info","OpenLoading","start openMiniappLoading.",false),
    OPENLOADING_FAIL("000302","error","OpenLoading","openMiniappLoading params error.",true),
    /**
     * Any suffix other than 00 or 01 goes through the level switch, so 03, 04 and 05 entries log
     * the same way as 02 entries.
     */
    OPENLOADING_ALREADY_RUNNING("000303","error","OpenLoading","miniApp is already running.",true),
    UNIQUECODE_SUCCESS("000400","info","Uniquecode","request configInfo success.",false),
    UNIQUECODE_START("000401","info","Uniquecode","start uniqueCode check.",false),
    UNIQUECODE_FAIL("000402","error","Uniquecode","request configInfo fail.",true),
    REQUESTFRAMEWORK_SUCCESS("000500","info","Framework","request framework success.",false),
    REQUESTFRAMEWORK_START("000501","info","Framework","start request framework.",false),
    REQUESTFRAMEWORK_FAIL("000502","error","Framework","request framework info fail.",true),
    /**
     * This step has only a start code; no success or failure code shares its 0006 prefix.
     */
    INJECTFRAMEWORK_START("000601","info","InjectFramework","start inject framework js.",false),
    PRELOADMINIAPP_START("000701","info","PreloadMiniapp","isPreload miniapp.",false),
    MINIAPPCREATEJSENV_SUCCESS("000800","info","MiniappCreateJSEnv","create JS runtime env success.",false),
    MINIAPPCREATEJSENV_START("000801","info","MiniappCreateJSEnv","start create JS runtime env.",false),
    MINIAPPCREATEJSENV_FAIL("000802","error","MiniappCreateJSEnv","create JS runtime env fail.",true),
    MINIAPPJSBRIDGE_SUCCESS("000900","info","MiniappJSBridge","inject JSBridge js success.",false),
    MINIAPPJSBRIDGE_START("000901","info","MiniappJSBridge","start inject JSBridge js.",false),
    MINIAPPJSBRIDGE_FAIL("000902","error","MiniappJSBridge","inject JSBridge js fail.",true),
    MINIAPPINJECTKIT_SUCCESS("001000","info","MiniappInjectKit","inject kit js success.",false),
    MINIAPPINJECTKIT_START("001001","info","MiniappInjectKit","start inject kit js.",false),
    MINIAPPINJECTKIT_FAIL("001002","error","MiniappInjectKit","inject kit js fail.",true),
    MINIAPPINJECTCOMMON_SUCCESS("001100","info","MiniappInjectCommon","inject common js success.",false),
    MINIAPPINJECTCOMMON_START("001101","info","MiniappInjectCommon","start inject common js.",false),
    MINIAPPINJECTCOMMON_FAIL("001102","error","MiniappInjectCommon","inject common js fail.",true),
    CACHEPROMISSIONCONFIG_SUCCESS("001200","info","CachePromissionConfig","query permission config from cache.",false),
    CACHEPROMISSIONCONFIG_START("001201","info","CachePromissionConfig","start refresh permission cache.",false),
    REQUESTPROMISSIONCONFIG_SUCCESS("001300","info","RequestPromissionConfig","request permission info success.",false),
    REQUESTPROMISSIONCONFIG_START("001301","info","RequestPromissionConfig","start request permission info.",false),
    REQUESTPROMISSIONCONFIG_FAIL("001302","error","RequestPromissionConfig","request permission info fail.",true),
    CONTAINI18N_SUCCESS("001400","info","ContainI18n","request container I18n info success.",false),
    CONTAINI18N_START("001401","info","ContainI18n","start request container I18n info.",false),
    CONTAINI18N_FAIL("001402","error","ContainI18n","request container I18n info fail.",true),
    DOWNLOADMINIAPPI18N_SUCCESS("001500","info","DownloadMiniAppI18n","download miniapp i18n success.",false),
    DOWNLOADMINIAPPI18N_START("001501","info","DownloadMiniAppI18n","start download miniapp i18n.",false),
    DOWNLOADMINIAPPI18N_FAIL("001502","error","DownloadMiniAppI18n","download miniapp i18n fail.",true),
    INJECTLOGICMINIAPP_START_I18N("001601","info","InjectLogicMiniAppI18n","start inject logic layer miniapp I18n js.",false),
    INJECTVIEWMINIAPP_START_I18N("001701","info","InjectViewMiniAppI18n","start view layer inject miniapp I18n js.",false),
    REQUESTMINIAPP_SUCCESS("001800","info","MiniApp","request miniAppInfo success.",false),
    REQUESTMINIAPP_START("001801","info","MiniApp","start requestMiniAppInfo.",false),
    REQUESTMINIAPP_FAIL("001802","error","MiniApp","requestMiniAppInfo error.",true),
    CONFIG_SUCCESS("001900","info","Config","query config json success.",false),
    CONFIG_START("001901","info","Config","start query config json.",false),
    CONFIG_FAIL("001902","error","Config","query config json fail.",true),
    INJECTLOGICMINIAPP_START("002001","info","InjectLogicMiniApp","start inject logic layer  miniapp js.",false),
    INJECTVIEWMINIAPP_START("002101","info","InjectViewMiniApp","start inject view layer miniapp js.",false),
    DOWNLOADFUNCTIONALI18N_SUCCSEE("002200","info","DownloadFunctionalI18n","download functional I18n success.",false),
    DOWNLOADFUNCTIONALI18N_START("002201","info","DownloadFunctionalI18n","start download functional I18n .",false),
    DOWNLOADFUNCTIONALI18N_FAIL("002202","error","DownloadFunctionalI18n","download functional I18n fail.",true),
    INJECTLOGICFUNCTIONALI18N_START("002301","info","InjectLogicFunctionalI18n","start inject functional I18n logic layer .",false),
    INJECTVIEWFUNCTIONALI18N_START("002401","info","InjectViewFunctionalI18n","start inject functional I18n view layer .",false),
    QUERYFUNCTIONALPACKAGE_SUCCESS("002500","info","Functional","request functionalApp Info success.",false),
    QUERYFUNCTIONALPACKAGE_START("002501","info","Functional","start request functionalAppInfo.",false),
    QUERYFUNCTIONALPACKAGE_FAIL("002502","error","Functional","request functionalApp Info fail.",true),
    INJECTLOGICFUNCTIONALPACKAGE_START("002601","info","InjectLogicFunctionalPackage","start inject logic layer  functionalApp js.",false),
    INJECTVIEWFUNCTIONALPACKAGE_START("002701","info","InjectViewFunctionalPackage","start inject view layer functionalApp js.",false),
    QUERYWIDGET_START("002801","info","QueryWidget","get widget from cache.",false),
    REQUESTWIDGET_SUCCESS("002900","info","RequestWidget","request widget I18n success.",false),
    REQUESTWIDGET_START("002901","info","RequestWidget","start request widget I18n.",false),
    REQUESTWIDGET_FAIL("002902","error","RequestWidget","request widget I18n fail.",true),
    /**
     * InjectWidget is also the module of 003201, so both entries log under tags starting with
     * GZLApp.InjectWidget even though their prefixes differ.
     */
    INJECTWIDGET_START_I18N("003001","info","InjectWidget","start inject widget I18n js.",false),
    DOWNLOADWIDGET_SUCCESS("003100","info","DownloadWidget","request widget package success.",false),
    DOWNLOADWIDGET_START("003101","info","DownloadWidget","start request widget package.",false),
    DOWNLOADWIDGET_FAIL("003102","error","DownloadWidget","request widget package fail.",true),
    INJECTWIDGET_START("003201","info","InjectWidget","start inject widget js.",false),
    /**
     * The two pipeline steps use 00 for receiving and 01 for sending, so a sent message is tagged
     * Start and a received one Success.
     */
    LOGICPIPELINE_SUCCESS("003300","info","LogicPipeline","logic layer revice message.",false),
    LOGICPIPELINE_START("003301","info","LogicPipeline","send message to view layer.",false),
    VIEWPIPELINE_SUCCESS("003400","info","ViewPipeline","view layer revice message.",false),
    VIEWPIPELINE_START("003401","info","ViewPipeline","send message to logic layer.",false),
    QUERYCACHE_SUCCESS("003500","info","QueryCache","query info from cache.",false),
    QUERYCACHE_FAIL("003502","error","QueryCache","query info from cache fail.",true),
    SAVECACHE_SUCCESS("003600","info","SaveCache","save info to cache.",false),
    SAVECACHE_FAIL("003602","error","SaveCache","save info from cache fail.",true),
    /**
     * The only entry for its prefix, with no start or success code.
     */
    WEBVIEW_FAIL("003702","error","Webview","webview error.",true),
    /**
     * The lifecycle entries from here through 004201 are start codes only, so each logs as Start
     * at INFO.
     */
    ONSHOWMINIAPP_START("003801","info","OnShowMiniapp","miniapp onShow.",false),
    ONRESUMEMINIAPP_START("003901","info","OnResumeMiniapp","miniapp onResume.",false),
    ONPAUSEMINIAPP_START("004001","info","OnPauseMiniapp","miniapp onPause.",false),
    ONHIDEMINIAPP_START("004101","info","OnHideMiniapp","miniapp onHide.",false),
    ONUNLOADMINIAPP_START("004201","info","OnUnloadMiniapp","miniapp onUnload.",false),
    VIEWWEBVIEWLOAD_SUCCESS("004300","info","ViewWebviewLoad","view layer viewloaded.",false),
    LOGICWEBVIEWLOAD_SUCCESS("004400","info","LogicWebviewLoad","logic layer serviceload.",false),
    /**
     * The ${params} text is stored as msg unchanged, and buildParams puts msg into the map as
     * given, so nothing in this package fills it in.
     */
    TTTCALL_SUCCESS("004500","info","TTTcall","get launch option params is ${params}",false);


    private final String code;
    private final String level;
    private final String module;
    private final String msg;
    /**
     * Read only on the ERROR path of report, so it has no effect on entries that log at any other
     * level.
     */
    private final boolean event;


    GZLLogErrorCode(String code, String level, String module, String msg, boolean event) {
        this.code = code;
        this.level = level;
        this.module = module;
        this.msg = msg;
        this.event = event;
    }

    /**
     * The builder starts with level info, event false, and an empty module and message, but code
     * stays null, so build throws unless code is set first. For example, setting code to 123456
     * and level to warn gives a code that logs as Custom at WARN.
     */
    public static CustomGZLLogErrorCode.Builder createCustom() {
        CustomGZLLogErrorCode.Builder builder = new CustomGZLLogErrorCode.Builder();
        builder.level = "info";
        builder.module = "";
        builder.msg = "";
        builder.event = false;
        return builder;
    }

    /**
     * Scans the entries in declaration order and returns the first one with an equal code, or null
     * for null input or an unknown code; codes from createCustom are never found here.
     */
    public static GZLLogErrorCode getByCode(String code) {
        if (code == null) return null;
        // Each call rescans values(), which returns a fresh array copy, so lookup time grows with
        // the number of entries.
        for (GZLLogErrorCode error : values()) {
            if (code.equals(error.getCode())) {
                return error;
            }
        }
        return null;
    }
    @Override
    public String getCode() { return code; }
    @Override
    public boolean getEvent() { return event; }
    @Override
    public String getLevel() { return level; }
    @Override
    public String getModule() { return module; }
    @Override
    public String getMsg() { return msg; }

}
