/*
 * Shows network error tips as a singleton and tracks the open ones in mShowingTips. showErrorTip
 * maps an error code to a type through BusinessErrorHelper and builds an ErrorTipBean with the
 * matching UI and texts. canShow blocks a second tip of a typed kind while one of that type is
 * open, and a shown typed tip is added to the list. Its dismiss listener removes it again, and
 * removeCurrentErrorTip closes the newest one. Type -1, meaning the code is not a general type, is
 * never tracked, so such tips never block others and cannot be closed through this manager.
 */
package com.calverex.smart.network.error.handler;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.network.util.BusinessErrorHelper;
import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.calverex.smart.network.error.handler.view.impl.CertificateErrorTip;
import com.calverex.smart.network.error.handler.view.impl.CloudErrorTip;
import com.calverex.smart.network.error.handler.view.impl.NetworkUnavailableTip;
import com.calverex.smart.network.error.handler.view.impl.UnusualErrorTip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @desc 网络错误类型代码，通用弹窗管理类
 */
public class NetworkErrorTipManager {
    /**
     * 正在展示的错误提示列表
     */
    private List<ErrorTipBean> mShowingTips = new CopyOnWriteArrayList<>();
    private static final String TAG = "NetworkErrorHandler";

    /**
     * The holder class is initialised only on first access, so getInstance creates INSTANCE once,
     * lazily, without explicit locking.
     */
    public static class InstanceHolder {
        final static NetworkErrorTipManager INSTANCE = new NetworkErrorTipManager();

        private InstanceHolder() {
        }
    }

    private NetworkErrorTipManager() {
    }

    public static NetworkErrorTipManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 判断该类型是否能够展示
     *
     * @param tipBean 错误提示项
     * @return true:可以展示，false:不可以展示
     */
    private boolean canShow(ErrorTipBean tipBean) {
        // An empty list allows anything. Otherwise a typed tip is rejected if its type is already
        // open: with type 1 open, type 2 may show and another type 1 may not.
        if (mShowingTips.isEmpty()) {
            return true;
        }
        // 对于未定义的错误类型，展示不限制
        if (tipBean.getType() == -1) {
            return true;
        }
        for (int i = 0; i < mShowingTips.size(); i++) {
            // 如果需要显示的类型在正在显示的列表中，则不能再次显示
            if (tipBean.getType() == mShowingTips.get(i).getType()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 移除错误提示项
     *
     * @param tipBean 错误提示数据
     * @return true：移除成功，false：移除失败
     */
    private boolean removeErrorTip(ErrorTipBean tipBean) {
        // Returns false when the tip is not tracked, which is the normal case for type -1 tips,
        // since they are never added.
        if (mShowingTips.isEmpty() || !mShowingTips.contains(tipBean)) {
            return false;
        }
        return mShowingTips.remove(tipBean);
    }

    /**
     * 创建错误提示所需实体类
     * 具体UI信息根据错误类型进行区分创建
     *
     * @param context 上下文
     * @param errCode 错误码
     * @param content 需要显示的错误提示
     * @return 创建好的错误提示项实体类
     */
    private ErrorTipBean createErrorTipBean(Context context, String errCode, String content) {
        // Types 1 and 3 get a tip plus confirm and cancel texts, and type 2 gets only a confirm
        // text. For these three types the content argument is ignored; only other types show the
        // caller's content.
        ErrorTipBean trueCreateBean = new ErrorTipBean();
        int errType = getErrorTypeByCode(errCode);
        trueCreateBean.setType(errType);
        if (errType == 1) {
            trueCreateBean.setErrorUI(new NetworkUnavailableTip());
            trueCreateBean.setTip(context.getString(R.string.thing_network_unavailable_dialog_tip));
            trueCreateBean.setConfirmContent(context.getString(R.string.Help));
            trueCreateBean.setCancelContent(context.getString(R.string.thing_alert_confirm));
        } else if (errType == 2) {
            trueCreateBean.setErrorUI(new CloudErrorTip());
            trueCreateBean.setTip(context.getString(R.string.thing_network_request_fail_dialog_tip));
            trueCreateBean.setConfirmContent(context.getString(R.string.got_it));
        } else if (errType == 3) {
            trueCreateBean.setErrorUI(new CertificateErrorTip());
            trueCreateBean.setTip(context.getString(R.string.thing_network_certificate_dialog_tip));
            trueCreateBean.setConfirmContent(context.getString(R.string.Help));
            trueCreateBean.setCancelContent(context.getString(R.string.got_it));
        } else {
            // 非通用类型的错误，使用默认传入的content进行显示
            trueCreateBean.setErrorUI(new UnusualErrorTip());
            trueCreateBean.setTip(content);
            trueCreateBean.setConfirmContent(context.getString(R.string.got_it));
        }
        return trueCreateBean;
    }

    /**
     * 显示网络错误提示弹窗（不带错误提示语）
     *
     * @param errorCode 错误码
     */
    public boolean showErrorTip(Context context, String errorCode) {
        // An empty tip means a code of type -1 shows nothing, because showErrorTip returns false
        // for it.
        return showErrorTip(context, errorCode, "");
    }

    /**
     * 显示网络错误提示弹窗
     *
     * @param errorCode 错误码
     * @param errorTip  错误提示语
     */
    public boolean showErrorTip(Context context, String errorCode, String errorTip) {
        // The bean is built before the checks, so resource strings are loaded even when the tip is
        // then refused.
        ErrorTipBean currentShowType = createErrorTipBean(context, errorCode, errorTip);
        int errorType = getErrorTypeByCode(errorCode);
        if (canShow(currentShowType)) {
            // 当且仅当错误类型属于三种通用类型或者返回了错误提示时才显示弹窗
            if (errorType == -1 && TextUtils.isEmpty(errorTip)) {
                return false;
            }
            // 弹窗关闭时将其从展示列表中移除
            currentShowType.setOnDismissListener(new OnErrorTipDismissListener() {
                @Override
                public void onDismiss() {
                    removeErrorTip(currentShowType);
                }
            });
            boolean success = currentShowType.getErrorUI().show(context, currentShowType);
            // A failed show leaves the list unchanged, so a tip that never appeared cannot block
            // its type.
            if (!success) {
                return false;
            }
            currentShowType.setShowing(true);
            // 非通用类型，不进行展示限制
            if (errorType != -1) {
                // Only typed tips enter the list, so type -1 tips neither block others nor are
                // returned by getCurrentErrorTip.
                mShowingTips.add(currentShowType);
            }
            return true;
        }
        return false;
    }

    /**
     * 判断该错误码是否是默认的能够处理的错误码（网络未连接、请求失败等）
     *
     * @param errCode 网络请求错误码
     * @return true：可以默认捕获展示弹窗，false：不捕获
     */
    public boolean isGeneralErrorType(String errCode) {
        // True exactly for codes that BusinessErrorHelper maps to a type other than -1.
        return getErrorTypeByCode(errCode) != -1;
    }

    /**
     * 获取该类型错误的错误提示语，仅限三种类型
     *
     * @param context   执行获取语句的上下文
     * @param errorCode 接口返回的错误码
     * @return 错误提示信息
     */
    public String getErrorMessage(Context context, String errorCode) {
        // Untyped codes yield an empty string rather than null.
        String errorMsg = "";
        int errorType = getErrorTypeByCode(errorCode);
        if (errorType == 3) {
            return context.getString(R.string.thing_network_certificate_dialog_tip);
        } else if (errorType == 1) {
            return context.getString(R.string.thing_network_unavailable_dialog_tip);
        } else if (errorType == 2) {
            return context.getString(R.string.thing_network_request_fail_dialog_tip);
        }
        return errorMsg;
    }

    /**
     * The last element is the most recently added tip, or null when none is tracked.
     */
    private ErrorTipBean getCurrentErrorTip() {
        if (!mShowingTips.isEmpty()) {
            return mShowingTips.get(mShowingTips.size() - 1);
        }
        return null;
    }

    /**
     * 将当前弹窗关闭,并移除当前显示
     *
     * @return true：关闭成功，false：没有可关闭的弹窗
     */
    public boolean removeCurrentErrorTip() {
        if (!mShowingTips.isEmpty()) {
            // mShowingTips列表有数据，则先获取正在显示的列表的最后一个数据
            ErrorTipBean showingTip = getCurrentErrorTip();
            if (null == showingTip) {
                return false;
            }
            // 先移除，再关闭Dialog
            boolean removeSuccess = mShowingTips.remove(showingTip);
            if (removeSuccess) {
                showingTip.getErrorUI().dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前弹窗的错误类型
     *
     * @param errorCode 接口返回的错误码
     * @return 当前弹窗错误提示的类型
     */
    private int getErrorTypeByCode(String errorCode) {
        // The code-to-type mapping lives in BusinessErrorHelper; this class only gives meaning to
        // the values 1, 2, 3 and -1.
        return BusinessErrorHelper.getErrorTypeByCode(errorCode);
    }


    /**
     * 清空正在展示的提示列表
     */
    public void onDestroy() {
        // Only forgets the tracked tips and does not dismiss them, so tips still on screen stop
        // blocking new tips of their types.
        mShowingTips.clear();
    }
}
