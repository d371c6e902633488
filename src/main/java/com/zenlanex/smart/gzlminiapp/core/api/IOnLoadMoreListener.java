package com.zenlanex.smart.gzlminiapp.core.api;

/** Told when a load-more web view is scrolled to within its threshold of the content's end. */
public interface IOnLoadMoreListener {
    void onLoadMore();
}
