package com.calverex.smart.message.custom;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/**
 * The message tab's pager adapter: it holds one message container bean a page. A custom adapter
 * given by {@link MessageCustomService} must also be a PagerAdapter.
 */
public interface IMessageViewPagerAdapter {
    List<MessageContainerBean> getData();

    void setData(List<MessageContainerBean> list);
}
