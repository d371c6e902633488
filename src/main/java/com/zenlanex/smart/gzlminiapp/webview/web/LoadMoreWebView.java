/*
 * Web view that calls a load-more listener when scrolling brings the page bottom within a pixel
 * threshold. The threshold and listener are set together. Each scroll computes the remaining
 * scrollable distance, fires once on crossing the threshold, and rearms when the distance grows
 * past it again.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.api.IOnLoadMoreListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public class LoadMoreWebView extends GZLBaseWebView {

    public IOnLoadMoreListener loadMoreListener;
    /**
     * -1 means armed; any other value means the listener already fired for this approach to the
     * bottom.
     */
    public int loadMoreTrigger = -1;

    public int loadMoreThreshold;

    public final void setOnLoadMoreListener(int threshold, IOnLoadMoreListener iOnLoadMoreListener) {
        // Zero picks the 50 px default; a negative value turns detection off, since
        // onScrollChanged requires a positive threshold.
        if(threshold == 0) {
            this.loadMoreThreshold = 50;
        }else {
            this.loadMoreThreshold = threshold;
        }
        loadMoreListener = iOnLoadMoreListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(loadMoreThreshold>0 && loadMoreListener!=null){
            //计算页面视图高度与web内容高度差值
            int scrollViewHeight = (int) ((int)getContentHeight()*getScale());
            int webViewHeight = this.getHeight();
            // Example: content 2000 at scale 1.0, view height 800 and scroll 1160 leave 40, which
            // is within the default 50, so the listener fires.
            int scrollYDistance = scrollViewHeight - (webViewHeight+t);//剩余可滑动距离
            if(scrollYDistance<=loadMoreThreshold && t!=0 ){
                if (loadMoreTrigger == -1) {
                    //没达到过触发加载的阈值，记住并触发加载
                    loadMoreTrigger = scrollViewHeight-loadMoreThreshold;
                    if(loadMoreListener!=null){
                        loadMoreListener.onLoadMore();
                    }
                    GZLLog.logInfo("=======loadMoreListener","load more");
                }
            }else if(loadMoreTrigger != -1){
                //剩余可滑动距离超过阈值时，重置
                loadMoreTrigger = -1;
            }
        }
    }

    public LoadMoreWebView(Context context) {
        super(context);
    }
}
