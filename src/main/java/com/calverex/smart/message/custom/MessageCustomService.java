package com.calverex.smart.message.custom;

import androidx.fragment.app.FragmentManager;

import com.calverex.smart.api.service.MicroService;

/**
 * A service a custom build registers to replace the message tab's pager adapter. With none
 * registered, or when it gives null, the message tab uses its own adapter.
 */
public abstract class MessageCustomService extends MicroService {
    public abstract IMessageViewPagerAdapter getCustomMessageViewPagerAdapter(FragmentManager fragmentManager);
}
