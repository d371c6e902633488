/*
 * Base for a chain of click-handling steps over data of type T, where each step's onDeal returns a
 * status code. deal recurses into the next step on DEAL_WAITING_NEXT, and the end of the chain
 * yields DEAL_FLOW_OVER. Any terminal code hides the global loading. DEAL_WAITING_FOR leaves
 * loading visible while a step waits for user input; that step resumes later through dealNext or
 * getNextDeal().deal. cancel walks every remaining step in the chain.
 */
package com.calverex.smart.panelcaller.check;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.panelcaller.utils.RNLog;

public abstract class BaseClickDeal<T> {
    private BaseClickDeal nextIClickDeal;

    protected IPanelCallerCallback panelCallerCallback;

    private boolean customDeal = false;

    public static final int DEAL_WAITING_FOR = 0;
    public static final int DEAL_OVER_OPEN_PANEL = 1;
    public static final int DEAL_WAITING_NEXT = 2;
    public static final int DEAL_FLOW_OVER = 3;
    public static final int DEAL_OPEN_ERROR = 4;

    /**
     * Returns the step passed in, so a.setNextDeal(b).setNextDeal(c) builds the chain a, b, c.
     */
    public BaseClickDeal setNextDeal(BaseClickDeal iClickDeal) {
        nextIClickDeal = iClickDeal;
        return nextIClickDeal;
    }

    public void showCommonLoading(Context context) {
        // Loading is shown only when no panelCallerCallback is set, which is also the only case in
        // which errors go to the global loading view.
        if (context == null || panelCallerCallback != null) {
            return;
        }
        PanelCallerGlobalLoading.show(context);
    }

    public void hideCommonLoading() {
        PanelCallerGlobalLoading.hide();
    }

    public int deal(T data) {
        RNLog.i("onDeal", getClass().getSimpleName());
        int result = onDeal(data);
        RNLog.i("onDeal", "ret = " + result);
        // Example: steps A then B both return DEAL_WAITING_NEXT. B finds no next step and gets
        // DEAL_FLOW_OVER, then hides loading; A receives FLOW_OVER and hides loading again.
        if (result == DEAL_WAITING_NEXT) {
            result = dealNext(data);
        }
        if (isDealOver(result)) {
            hideCommonLoading();
        }
        return result;
    }

    public boolean isCustomDeal() {
        return customDeal;
    }

    public void setCustomDeal(boolean customDeal) {
        this.customDeal = customDeal;
    }

    public int dealNext(T data) {
        BaseClickDeal iBaseCheckProxy = getNextDeal();
        if (iBaseCheckProxy != null) {
            return iBaseCheckProxy.deal(data);
        }
        // The last step in the chain yields DEAL_FLOW_OVER.
        return DEAL_FLOW_OVER;
    }

    public BaseClickDeal getNextDeal() {
        return nextIClickDeal;
    }

    public abstract int onDeal(T data);

    public abstract void onCancel();

    public void cancel() {
        RNLog.w("cancel", getClass().getSimpleName());
        // Cancels this step first, then every later step, and hides loading at each level.
        onCancel();
        if (getNextDeal() != null) {
            getNextDeal().cancel();
        }
        hideCommonLoading();
    }

    /**
     * 等待下一步时的中断
     */
    public void onWaitingForNextInterrupted(String errorCode, String errorMsg, String pLog, boolean showRetryBtn) {
        RNLog.e("error:", "code=" + errorCode + ",uiMsg=" + errorMsg + ",logMessage=" + pLog + ",showRetryButton=" + showRetryBtn);
        // Errors go to the caller's callback when one is set; otherwise they go to the global
        // loading error view together with the log text and the retry flag.
        if (panelCallerCallback != null) {
            panelCallerCallback.onError(errorCode, errorMsg);
        } else {
            PanelCallerGlobalLoading.showError(errorCode, errorMsg, pLog, showRetryBtn);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Produces the step names, each followed by a dash, for example A-B- for A then B.
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append("-");
        if (getNextDeal() != null) {
            builder.append(getNextDeal().toString());
        }
        return builder.toString();
    }

    private boolean isDealOver(int result) {
        return result == DEAL_FLOW_OVER || result == DEAL_OVER_OPEN_PANEL || result == DEAL_OPEN_ERROR;
    }
}
