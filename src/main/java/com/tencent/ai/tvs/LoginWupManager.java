/*
 * Supplies the GUID and QUA carried by WUP requests. The GUID from the base manager is cached and
 * fetched again only when it is missing, fails validation or is flagged for refresh. getGUIDStr
 * fills its hex string cache by calling getGUIDBytes. Both methods fall back to DEFAULT_GUID_BYTES
 * when the base manager yields nothing. The constructor starts the base component with the
 * application context, and the change and receive callbacks are empty.
 */
package com.tencent.ai.tvs;

import android.content.Context;
import android.text.TextUtils;

import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * WUP 代理接口配置
 */
class LoginWupManager extends QRomComponentWupManager {

    /**
     * Returned when no GUID could be fetched; it is never stored in mGuid, so the next call tries
     * again.
     */
    private static final byte[] DEFAULT_GUID_BYTES = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final int WUP_DATA_TYPE_GUID = 1;
    private static final int WUP_DATA_TYPE_QUA = 2;
    /**
     * Hex form of mGuid, kept in step by getGUIDBytes and emptied when a fetch fails.
     */
    private String mGuidStr = "";
    private byte[] mGuid = null;
    /**
     * When true, the next GUID request fetches again; cleared after a successful fetch.
     */
    private boolean mIsGuidReFresh;

    public LoginWupManager(Context context) {
        // Startup is given the application context rather than the context passed in.
        context = context.getApplicationContext();
        context.getPackageName();
        startup(context);
    }

    /**
     * 获取数据
     */
    private byte[] getDataFromRemote(int iType) {
        // Errors from the base manager are printed and become null, which callers treat as no
        // data; an unknown type also ends in null.
        try {
            if (WUP_DATA_TYPE_GUID == iType) {
                return super.getGUIDBytes();
            } else if (WUP_DATA_TYPE_QUA == iType) {
                // The QUA string is encoded with the platform default charset.
                return super.getQua().getBytes();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    @Override
    public byte[] getGUIDBytes() {
        // Fetch again when nothing is cached, when the cached hex fails validation, or when a
        // refresh is flagged.
        if (mGuid == null || QRomWupDataBuilder.isGuidValidate(mGuidStr) == false || mIsGuidReFresh) {
            mGuid = getDataFromRemote(WUP_DATA_TYPE_GUID);
        }

        if (null != mGuid) {
            mGuidStr = QRomWupDataBuilder.byteToHexString(mGuid);
            mIsGuidReFresh = false;
            return mGuid;
        } else {
            // Cleared so getGUIDStr reports the default rather than a stale value.
            mGuidStr = "";
            return DEFAULT_GUID_BYTES;
        }
    }

    @Override
    public String getGUIDStr() {
        // Called for its side effect of updating mGuidStr; the returned bytes are not needed here.
        if (TextUtils.isEmpty(mGuidStr) || QRomWupDataBuilder.isGuidValidate(mGuidStr) == false || mIsGuidReFresh) {
            getGUIDBytes();
        }

        // Still empty means the fetch failed, so the hex of the default bytes is returned.
        if (TextUtils.isEmpty(mGuidStr)) {
            return QRomWupDataBuilder.byteToHexString(DEFAULT_GUID_BYTES);
        }
        return mGuidStr;
    }

    @Override
    public void onGuidChanged(byte[] oldGuid) {

    }

    @Override
    public void onReceiveAllData(int id, int type, int sequence, QRomWupReqExtraData reqData,
                                 QRomWupRspExtraData rspData, String moduleName, byte[] data) {
    }

    @Override
    public void onReceiveError(int id, int type, int sequence, QRomWupReqExtraData reqData,
                               QRomWupRspExtraData rspData, String moduleName, int errorType, String errorMsg) {
    }
}
