/*
 * Maps numeric panel log types to statistics event ids and sends them, with optional properties,
 * through the StatService found at construction. A single shared instance is created lazily with
 * double-checked locking. The volatile field makes the fully constructed instance visible to other
 * threads.
 */
package com.calverex.smart.device_detail.utils;

import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;


public class PanelLogRecorder {

    private StatService statService ;
    private static final String TAG = "PanelLogRecorder";
    private static volatile PanelLogRecorder panelLogRecorder ;

    /**
     * The service is looked up only once here; if that returns null, every later handleLog call
     * only writes the log line.
     */
    private PanelLogRecorder() {
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

    }

    public static PanelLogRecorder getInstance() {
        if (panelLogRecorder == null) {
            synchronized (PanelLogRecorder.class) {
                if (panelLogRecorder == null) {
                    panelLogRecorder = new PanelLogRecorder();
                }
            }
        }

        return panelLogRecorder ;
    }


    /**
     * Recognised types are 1 to 9 and 16 to 19, and none from 10 to 15; for example, logType 3
     * selects the third id below. A non-null map is sent with eventObjectMap and a null one with
     * the plain event call.
     */
    public void handleLog(int logType, Map<String, Object> value) {

        L.i(TAG, "handle panel event log:" + logType);

        String statEventId = "";
        switch (logType) {

            case 1:
                statEventId = "bd23ecc8a5f72de3c88eb6dfc15cc022";
                break;
            case 2:
                statEventId = "2e41799eedc1b691b3ed62f8f055d8a7";
                break;
            case 3:
                statEventId = "0d161de239fb7939c4d483c7f10fa2e3";
                break;
            case 4:
                statEventId = "537dc57e13433a622a598af6d66bfa76";
                break;
            case 5:
                statEventId = "cd177132df40c87ad222257c46d86319";
                break;
            case 6:
                statEventId = "a5b0ac4086e5417d5d4b076d38bc66aa";
                break;
            case 7:
                statEventId = "59854d971407f10ebe5b80fc945cc33f";
                break;
            case 8:
                statEventId = "a3bb341d27dd08fe0230ba29bf6e05d9";
                break;
            case 9:
                statEventId = "44050ab24b8a7a804cffd77c546f9a52";
                break;
            case 16:
                statEventId = "313feb9fdb407bcf03a28ce0e1e3765d";
                break;
            case 17:
                statEventId = "thing_14vvby6hqfcv401nctnpim96t2jjdrl9";
                break;
            case 18:
                statEventId = "thing_5q8oyn52ggwy6zdbavq02fwvnhqutorl";
                break;
            case 19:
                statEventId = "thing_mnvs2z8gtcapl12gnwtm0knl0gklfwe5";
                break;
            default:
                break;

        }

        if (statService != null) {

            if (value != null) {
                statService.eventObjectMap(statEventId, value);
            } else {
                statService.event(statEventId);
            }

        }

    }

}
