/*
 * Converts the stencil library's IMenuBean items into MenuBean rows for a menu list. Every
 * overload ends in the two-argument IMenuBeansChangeToMenuBeans, which flattens a list of groups
 * in order. The single-list form wraps its input as one group, and the one-argument form passes no
 * hook. Each item's fields are copied one to one, with the subtitle parsed as HTML, and an
 * optional hook can adjust each row.
 */
package com.calverex.smart.message.base.utils;

import app.device.TextAndConfigUtils;

import android.text.Html;
import android.text.TextUtils;

import com.calverex.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {
    private MenuUtils() {
    }

    public static List<MenuBean> IMenuBeansChangeToMenuBeen(List<IMenuBean> list) {
        List<List<IMenuBean>> groups = new ArrayList<>();
        groups.add(list);
        return IMenuBeansChangeToMenuBeans(groups);
    }

    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> list) {
        return IMenuBeansChangeToMenuBeans(list, null);
    }

    /**
     * Called once per row after most fields are copied but before the big icon fields are set, so
     * any big icon values it sets are overwritten.
     */
    public interface ChangeToMenuBeans {
        void change(MenuBean menuBean, IMenuBean iMenuBean);
    }

    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> groups, ChangeToMenuBeans changeToMenuBeans) {
        List<MenuBean> menuBeans = new ArrayList<>();
        // Groups and the items inside them are visited in order, so the output keeps the input
        // order; an empty outer list gives an empty result.
        int groupCount = groups.size();
        // The border step runs after every group except the last, even after an empty group. The
        // size check skips it while no row has been built yet.
        for (int i = 0; i < groupCount; i++) {
            List<IMenuBean> group = groups.get(i);
            int groupSize = group.size();
            for (int j = 0; j < groupSize; j++) {
                IMenuBean iMenuBean = group.get(j);
                MenuBean menuBean = new MenuBean();
                menuBean.setData(iMenuBean);
                menuBean.setTag(iMenuBean.getTag());
                menuBean.setTitle(iMenuBean.getTitle());
                menuBean.setTitleDesc(iMenuBean.getTitleDesc());
                // A null or empty subtitle is skipped, leaving the row's default; any other text
                // is parsed as HTML into styled text.
                if (!TextUtils.isEmpty(iMenuBean.getSubTitle())) {
                    menuBean.setSubTitle(Html.fromHtml(iMenuBean.getSubTitle()));
                }
                menuBean.setSwitchSubTitle(iMenuBean.getSwitchSubTitle());
                menuBean.setIcon(iMenuBean.getIcon());
                menuBean.setIconResId(iMenuBean.getIconResId());
                // The item's target becomes the row's uri.
                menuBean.setUri(iMenuBean.getTarget());
                menuBean.setSwitchMode(iMenuBean.getSwitchMode());
                menuBean.setSwitchBtnContentDesc(iMenuBean.getSwitchBtnContentDesc());
                menuBean.setItemContentDesc(iMenuBean.getItemContentDesc());
                menuBean.setSubTitleContentDesc(iMenuBean.getSubTitleContentDesc());
                menuBean.setTitleSize(iMenuBean.getTitleSize());
                menuBean.setTitleColor(iMenuBean.getTitleColor());
                if (changeToMenuBeans != null) {
                    changeToMenuBeans.change(menuBean, iMenuBean);
                }
                menuBean.setBigIconResId(iMenuBean.getBigIconResId());
                menuBean.setBigIcon(iMenuBean.getBigIcon());
                menuBeans.add(menuBean);
            }
            // Groups are separated by a middle border on their last item
            if (i != groupCount - 1 && menuBeans.size() > 0) {
                ((MenuBean) TextAndConfigUtils.getFromEnd(menuBeans, 1)).setBorderBean(BorderBean.middle());
            }
        }
        return menuBeans;
    }
}
