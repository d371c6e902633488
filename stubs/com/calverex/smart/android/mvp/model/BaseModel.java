// Stand-in for the maker's MVP base: a model that reports its results as messages to its
// presenter's handler (what, and a Result holding the data or the error).
package com.calverex.smart.android.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;

public class BaseModel {
    protected final Context mContext;
    protected final Handler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public void resultSuccess(int what, Object obj) {
        if (mHandler != null) {
            Result result = new Result();
            result.setObj(obj);
            mHandler.sendMessage(Message.obtain(mHandler, what, result));
        }
    }

    public void resultError(int what, String errorCode, String error) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, new Result(errorCode, error)));
        }
    }

    public void onDestroy() {
    }
}
