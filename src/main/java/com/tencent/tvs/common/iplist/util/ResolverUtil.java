/*
 * Helpers for IP list handling: reading a whole file stream into a string, checking whether a
 * resolved address matches a list entry, and parsing a services JSON document into per-domain
 * entry lists plus an update timestamp.
 */
package com.tencent.tvs.common.iplist.util;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.tvs.common.iplist.data.IpEntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResolverUtil {
    /**
     * Lines are joined without separators, so a JSON document spread over several lines still
     * parses; on an IOException it returns null, and the reader (and with it the stream) is closed
     * either way.
     */
    public static String readStream(FileInputStream fin) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(fin));
            StringBuilder builder = new StringBuilder();

            String strLine;
            while ((strLine = bufferedReader.readLine()) != null) {
                builder.append(strLine);
            }

            String result = builder.toString();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }

        return null;
    }

    /**
     * A match needs the same IP text and the same port; the ISP is ignored and a null entry never
     * matches.
     */
    public static boolean matchesEntry(ResolvedIpPort ip, IpListEntry entry) {
        if (entry == null) {
            return false;
        } else {
            return TextUtils.equals(entry.host, ip.ip) && entry.port == ip.port;
        }
    }

    /**
     * Every requested domain gets a map entry, empty when the domain is missing from "services"; a
     * missing domain also forces the timestamp to 0.
     */
    public static Pair parseJsonServices(String json, String[] domains) {
        // On error, instead of throwing an exception, this function will just return `null`.
        IpLog.logVerbose("ResolverUtil", "parseJsonServices: json = " + json);
        HashMap services = new HashMap();
        boolean err = false;

        try {
            JSONObject rootObj = new JSONObject(json);
            JSONObject servicesObj = rootObj.getJSONObject("services");

            for (String s : domains) {
                ArrayList entryList = new ArrayList();
                JSONObject ipListThing = servicesObj.optJSONObject(s);
                if (ipListThing != null) {
                    JSONArray ipListArray = ipListThing.getJSONArray("ipList");

                    for (int i = 0; i < ipListArray.length(); i++) {
                        JSONObject ipObj = ipListArray.getJSONObject(i);
                        entryList.add(new IpListEntry(ipObj.getString("host"), ipObj.getInt("port"), ipObj.getString("isp")));
                    }
                } else err = true;

                services.put(s, new IpEntryList(entryList));
            }

            // Example: domains ["a","b"] with only "a" present gives {a: its entries, b: empty}
            // and 0; with both present the timestamp is read from "lastUpdated".
            return Pair.create(services, err ? 0L : rootObj.getLong("lastUpdated"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
