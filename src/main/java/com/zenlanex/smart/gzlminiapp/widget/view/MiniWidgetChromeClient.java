/*
 * Logs every console message of the widget's web view, rewrites it as a console.error or
 * console.log statement with the text escaped into a single-quoted string, and sends that
 * statement on the live bus as an IDE console event unless the current mini app is debugged
 * through a remote IDE. Default handling then continues in the base class.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleModel;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;
import com.calverex.android.eventbus.ThingLiveBus;

public class MiniWidgetChromeClient extends WebChromeClient {
    public MiniWidgetChromeClient() {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage it) {
        String consoleMsg;
        final StringBuilder builder = new StringBuilder();

        GZLLog.logInfo("MiniWidgetChromeClient",
                "console: (" + it.messageLevel().toString() + ")--> " + it.message());

        StringBuilder prepend = builder.append("console.");
        String level;
        // Only ERROR maps to console.error; warnings, tips and debug messages all become
        // console.log.
        if (it.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            level = "error";
        } else {
            level = "log";
        }
        consoleMsg = prepend.append(level).append("('").append(escapeJsString(it.message())).append("');").toString();

        IDEMessageService instance = IDEMessageService.Companion.getInstance();
        MiniAppInfo bean = instance.miniAppInfo;

        // Forward to the local IDE console unless the app is debugged remotely
        if (bean == null || bean.getMiniAppIDEInfoBean() == null || !bean.getMiniAppIDEInfoBean().isIDERemote()) {
            ThingLiveBus.of(IDEDebugAppConsoleEvent.class).onEvent().send(new IDEDebugAppConsoleModel(consoleMsg));
        }

        return super.onConsoleMessage(it);
    }

    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
