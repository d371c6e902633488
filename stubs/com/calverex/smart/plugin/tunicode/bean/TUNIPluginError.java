// Stand-in for the maker's plugin bridge: the errors a plugin call replies with, numbered in order
// (no permission is 9004, the code the authorize plug-in reads as "not granted").
package com.calverex.smart.plugin.tunicode.bean;

public enum TUNIPluginError {
    ACTIVITY_IS_INVALID(1, "activity is invalid"),
    APP_NO_PERMISSION_ERROR(9004, "app no permission error"),
    ATOP_REQUEST_ERROR(3, "atop request error"),
    BASEKIT_AUDIO_PLAY_ERROR(4, "basekit audio play error"),
    BASEKIT_AUDIO_SEEK_ERROR(5, "basekit audio seek error"),
    BASEKIT_AUDIO_STOP_ERROR(6, "basekit audio stop error"),
    BASEKIT_FILE_NOT_EXIST(7, "basekit file not exist"),
    BASEKIT_GET_FILE_STATS_ERROR(8, "basekit get file stats error"),
    BASEKIT_GIF_SOURCE_INVALID(9, "basekit gif source invalid"),
    BASEKIT_GIF_TO_IMAGES_CONVERT_ERROR(10, "basekit gif to images convert error"),
    BASEKIT_IMAGE_PICKER_ERROR(11, "basekit image picker error"),
    BASEKIT_ROUTE_CAN_NOT_USED(12, "basekit route can not used"),
    BASEKIT_SENSORS_INIT_ERROR(13, "basekit sensors init error"),
    BASEKIT_SSID_NIL_ERROR(14, "basekit ssid nil error"),
    BASEKIT_UPLOAD_FILE_ERROR(15, "basekit upload file error"),
    BASEKIT_VIDEO_SOURCE_INVALID(16, "basekit video source invalid"),
    BASEKIT_VIDEO_TO_GIF_CONVERT_ERROR(17, "basekit video to gif convert error"),
    CONTEXT_IS_INVALID(18, "context is invalid"),
    DEVICEKIT_BLE_DEVICE_SCAN_BIND_ERROR(19, "devicekit ble device scan bind error"),
    DEVICEKIT_BLE_FILE_TRANSFER_ERROR(20, "devicekit ble file transfer error"),
    DEVICEKIT_BLE_TRANSFER_FILE_DONT_EXIT(21, "devicekit ble transfer file dont exit"),
    DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR(22, "devicekit check ota upgrade status error"),
    DEVICEKIT_DEVICE_ID_INVALID(23, "devicekit device id invalid"),
    DEVICEKIT_DEVICE_MODEL_NULL(24, "devicekit device model null"),
    DEVICEKIT_GET_BT_INFO_ERROR(25, "devicekit get bt info error"),
    DEVICEKIT_GROUP_ID_INVALID(26, "devicekit group id invalid"),
    DEVICEKIT_GW_ID_INVALID(27, "devicekit gw id invalid"),
    DEVICEKIT_LOCAL_KEY_INVALID(28, "devicekit local key invalid"),
    DEVICEKIT_MESH_ID_INVALID(29, "devicekit mesh id invalid"),
    DEVICEKIT_NODE_ID_INVALID(30, "devicekit node id invalid"),
    DEVICEKIT_OPEN_URL_ERROR(31, "devicekit open url error"),
    DEVICEKIT_PRODUCT_ID_INVALID(32, "devicekit product id invalid"),
    DEVICEKIT_PUBLISH_DPS_ERROR(33, "devicekit publish dps error"),
    DEVICEKIT_PUBLISH_THING_MODEL_MESSAGE_ERROR(34, "devicekit publish thing model message error"),
    DEVICEKIT_SERVICE_NULL(35, "devicekit service null"),
    DEVICEKIT_SIGMESH_MODEL_NULL(36, "devicekit sigmesh model null"),
    DEVICEKIT_UPDATE_THING_MODEL_INFO_ERROR(37, "devicekit update thing model info error"),
    DEVICEKIT_URL_INVALID(38, "devicekit url invalid"),
    HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR(39, "homekit get device room info error"),
    INCORRECT_PARAM(40, "incorrect param"),
    INTERNAL_ERROR(41, "internal error"),
    LACK_OF_PARAM(42, "lack of param"),
    METHOD_NO_PERMISSION(43, "method no permission"),
    METHOD_UNKNOWN(44, "method unknown"),
    MINIAPP_API_NO_PERMISSION(45, "miniapp api no permission"),
    MINIAPP_API_UNCONFIGURED(46, "miniapp api unconfigured"),
    MINIAPP_AUTH_CODE_FAIL(47, "miniapp auth code fail"),
    MINIAPP_DOMAIN_UNCONFIGURED(48, "miniapp domain unconfigured"),
    MINIAPP_EXT_API_FAIL(49, "miniapp ext api fail"),
    MINIAPP_EXT_API_NOT_FOUND(50, "miniapp ext api not found"),
    MINIAPP_FILE_PATH_THROUGH_FAIL(51, "miniapp file path through fail"),
    MINIAPP_HAVE_NO_TAB_CONFIG(52, "miniapp have no tab config"),
    MINIAPP_HIGHWAY_REQUEST_ERROR(53, "miniapp highway request error"),
    MINIAPP_ID_ERROR(54, "miniapp id error"),
    MINIAPP_ILLEGAL_PERMISSION(55, "miniapp illegal permission"),
    MINIAPP_INVALID_DOMAIN(56, "miniapp invalid domain"),
    MINIAPP_MAX_PAGE_COUNT(57, "miniapp max page count"),
    MINIAPP_MENU_BUTTON_CAN_NOT_HIDE(58, "miniapp menu button can not hide"),
    MINIAPP_NAVIGATOR_BACK_FAIL(59, "miniapp navigator back fail"),
    MINIAPP_NAVIGATOR_PAGE_NOT_FOUND(60, "miniapp navigator page not found"),
    MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL(61, "miniapp navigator to cannot open tab url"),
    MINIAPP_OPEN_THIRD_APP_URL_FAIL(62, "miniapp open third app url fail"),
    MINIAPP_ORIENTATION_NOT_SUPPORT(63, "miniapp orientation not support"),
    MINIAPP_PERMISSION_DENIED_BY_USER(64, "miniapp permission denied by user"),
    MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API(65, "miniapp permission did not apply through authorize api"),
    MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL(66, "miniapp redirect to to cannot open tab url"),
    MINIAPP_ROUTER_NAME_UNCONFIGURED(67, "miniapp router name unconfigured"),
    MINIAPP_TAB_COMMON_CONTAINER_DID_NOT_REDIRECT(68, "miniapp tab common container did not redirect"),
    MINIAPP_TAB_COMMON_CONTAINER_DID_NOT_RELAUNCH(69, "miniapp tab common container did not relaunch"),
    MINIAPP_TAB_CONFIG_NOT_FOUND_URL(70, "miniapp tab config not found url"),
    NETWORK_REQUEST_ERROR(71, "network request error"),
    UNDEFINED_METHOD(72, "undefined method"),
    UNDEFINED_MODULE(73, "undefined module"),
    UNDEFINED_SCOPE_PERMISSION_ERROR(74, "undefined scope permission error"),
    UNDEFINED_SERVICE_ERROR(75, "undefined service error"),
    BizKIT_AI_ASSISTANT_DB_ERROR(76, "bizkit ai assistant db error"),
    BizKIT_AI_ASSISTANT_ERROR(77, "bizkit ai assistant error"),
    BizKIT_AI_WS_ERROR(78, "bizkit ai ws error"),
    ThingKIT_UIID_INVALID(79, "thingkit uiid invalid"),
    ;

    private final int code;
    private final String msg;

    TUNIPluginError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
