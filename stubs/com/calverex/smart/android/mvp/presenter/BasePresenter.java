// Stand-in for the maker's MVP base presenter: its models report to it through mHandler, on the
// main thread, and it handles those messages in handleMessage.
package com.calverex.smart.android.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BasePresenter implements Handler.Callback {
    protected com.calverex.smart.android.common.utils.SafeHandler mHandler =
            new com.calverex.smart.android.common.utils.SafeHandler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public BasePresenter() {
    }

    public BasePresenter(android.content.Context context) {
    }
}
