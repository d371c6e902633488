// Stand-in for the maker's framework message helper: builds the handler messages models send to
// presenters.
package com.calverex.stencil.utils;

import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;

public class MessageUtil {
    public static Message getMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public static Message getCallFailMessage(int what, String errorCode, String errorMsg) {
        Message message = getMessage(what);
        message.obj = new Result(errorCode, errorMsg);
        return message;
    }
}
