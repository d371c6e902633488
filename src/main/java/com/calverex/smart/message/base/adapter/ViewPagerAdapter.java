/*
 * Supplies the message center tab pages. Each MessageContainerBean in the list becomes one page,
 * built as a fragment on demand by getItem and shown with an image from getPageImageUri. setData
 * swaps the whole list, so count, fragments and images all read whatever list is current.
 */
package com.calverex.smart.message.base.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calverex.smart.message.base.activity.message.MessageFragment;
import com.calverex.smart.message.base.activity.message.SecurityMessageAlarmFragment;
import com.calverex.smart.message.base.activity.message.alarmmessage.NewAlarmMessageFragment;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.custom.IMessageViewPagerAdapter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.tab.ITabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter implements ITabPagerAdapter, IMessageViewPagerAdapter {
    private List<MessageContainerBean> fragmentTags;

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode, so pages
        // learn their visibility through setUserVisibleHint rather than having their lifecycle
        // capped.
        super(fragmentManager, 0);
        this.fragmentTags = new ArrayList();
    }

    @Override
    public int getCount() {
        return this.fragmentTags.size();
    }

    @Override
    public List<MessageContainerBean> getData() {
        // Returns the live list, not a copy, so changes made through it change the pages the
        // adapter reports.
        return this.fragmentTags;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment messageFragment;
        MessageContainerBean messageContainerBean = this.fragmentTags.get(i);
        boolean staticValueBoolean = PackConfig.staticValueBoolean("is_protect_message_support", false);
        // Only tag 1 with protect message support on gets an alarm fragment, with the tag and
        // title in its arguments; the second flag then picks the new or older alarm fragment. Any
        // other tag, or tag 1 with the flag off, uses MessageFragment.newInstance.
        if (messageContainerBean.getFragmentTag() == 1 && staticValueBoolean) {
            Bundle bundle = new Bundle();
            bundle.putInt("type_msg", messageContainerBean.getFragmentTag());
            bundle.putCharSequence("type_msg_title", messageContainerBean.getTitle());
            if (PackConfig.staticValueBoolean("use_app_new_message_center", false)) {
                messageFragment = new NewAlarmMessageFragment();
            } else {
                messageFragment = new SecurityMessageAlarmFragment();
            }
            messageFragment.setArguments(bundle);
            return messageFragment;
        }
        return MessageFragment.newInstance(messageContainerBean.getFragmentTag(), messageContainerBean.getTitle());
    }

    @Override
    public Uri getPageImageUri(int i) {
        return Uri.parse("res:///" + this.fragmentTags.get(i).getImgRes());
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int i) {
        this.fragmentTags.get(i).getTitle();
        return null;
    }

    @Override
    public void setData(List<MessageContainerBean> list) {
        this.fragmentTags = list;
    }

    @Override
    public Spanned getPageImage(int i) {
        return null;
    }
}
