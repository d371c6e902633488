/*
 * Serves as a JS provider, a DNS-host filter and a picker label formatter at once, with the stored
 * text and the mode choosing the behaviour. The constructor sets both final fields once, and every
 * interface method reads them.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine;

import android.text.TextUtils;

import com.annimon.stream.function.Predicate;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.widget.ThingPicker;

/**
 * @Description: 多个函数式接口的共用实现，按 mode 区分行为
 */
public final class JsProviderPredicate implements IJSProvider, Predicate, ThingPicker.Formatter {

    public final String value;
    public final int mode;

    public JsProviderPredicate(final String script, final int type) {
        this.mode = type;
        this.value = script;
    }

    @Override
    public String format(int value) {
        // Every mode gives the same result: the number, a space, then the stored text.
        switch (mode) {
            case 2:
                return value + " " + this.value; // e.g. "2 h"
            default:
                return value + " " + this.value;
        }
    }

    @Override
    public String providerJS() {
        // Mode 0 returns the stored script unchanged; any other mode passes the
        // window.onIDEMainEvent( prefix, the ')' character and the stored text to
        // LoginUtils.appendWithTrailingChar.
        switch (mode) {
            case 0:
                return this.value;
            default:
                return LoginUtils.appendWithTrailingChar("window.onIDEMainEvent(", ')', this.value);
        }
    }

    @Override
    public boolean test(Object value) {
        // Casts the argument to IpListResponse.DNS, so any other type throws ClassCastException;
        // TextUtils.equals treats two null values as equal.
        return TextUtils.equals((((IpListResponse.DNS)value).host), this.value);
    }
}
