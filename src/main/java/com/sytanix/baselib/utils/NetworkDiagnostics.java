/*
 * Checks network reachability two ways: start pings a public host on a new background thread and
 * reports through ResultCallBack, while isNetworkAvailable asks ConnectivityManager whether any
 * network is connected.
 */
package com.sytanix.baselib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

public class NetworkDiagnostics {

    public static void start(final ResultCallBack resultCallBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends five echo requests and stops after at most 100 seconds; ping exits with 0
                // when replies were received.
                String strPing= "/system/bin/ping -c 5 -w 100 www.baidu.com";
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec( strPing );
                    // waitFor blocks only this worker thread. Both callbacks also run on it, so UI
                    // updates must be posted to the main thread by the caller.
                    int status = process.waitFor();
                    if (status == 0) {
                        LogTools.debug("NetworkCheck_","网络分析方案=true");
                        resultCallBack.onSuccess();
                    } else {
                        LogTools.debug("NetworkCheck_","网络分析方案=false");
                        resultCallBack.onFailed();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    LogTools.debug("NetworkCheck_","网络分析方案error1=false");
                    // Both a launch failure and an interruption report onFailed, and the finally
                    // block destroys the process in every case.
                    resultCallBack.onFailed();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogTools.debug("NetworkCheck_","网络分析方案error2=false");
                    resultCallBack.onFailed();
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }).start();
    }


    public interface ResultCallBack {
        void onSuccess();
        void onFailed();
    }

    /**
     * True as soon as any network reports CONNECTED. False when the service is unavailable, the
     * list is null or empty, or nothing is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
