/*
 * Builds and starts the chain of entrance checks for a home-screen widget, returning the result of
 * the chain's startCheck. The framework check always runs first. When miniAppInfo is set, it is
 * followed directly by a parallel i18n and package check that is given that info. When it is null,
 * a preview/develop check is inserted between the two, and the parallel check is built without
 * info.
 */
package com.zenlanex.smart.gzlminiapp.widget.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreviewDevelopCheck;

/**
 * 主页Widget入口解析处理校验
 */
public class MiniWidgetMainEntranceCheck extends BaseEntranceCheck {

    /**
     * Set by the caller before doCheck; whether it is null decides which chain is built.
     */
    public MiniAppInfo miniAppInfo;

    @Override
    public final CheckAction doCheck(CheckBuilder checkBuilder, IGZLResultCallback callback) {
        MiniAppFrameworkCheck miniAppFrameworkCheck = new MiniAppFrameworkCheck();
        GZLLog.logDebug("MiniWidgetMainEntranceCheck", "------MiniWidgetMainEntranceCheck by jdoe ");

        // With info present, the preview/develop step is skipped, so the chain has two steps
        // instead of three.
        if (miniAppInfo != null) {
            miniAppFrameworkCheck.nextCheck = new ParallelI18nAndPackageCheck(miniAppInfo);
        } else {
            PreviewDevelopCheck previewDevelopCheck = new PreviewDevelopCheck();
            miniAppFrameworkCheck.nextCheck = previewDevelopCheck;
            previewDevelopCheck.nextCheck = new ParallelI18nAndPackageCheck();
        }

        return miniAppFrameworkCheck.startCheck(checkBuilder, callback);
    }

}
