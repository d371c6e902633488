/*
 * Flattens grouped menu descriptions (IMenuBean) into one flat list of MenuBean rows for display.
 * Each source item is copied field by field into a new MenuBean. An optional ChangeToMenuBeans
 * callback may adjust each row, and group boundaries are marked by giving the last row before the
 * next group a middle border. The single-list and no-callback overloads funnel into
 * IMenuBeansChangeToMenuBeans, while IPersonalMenuBeansChangeToMenuBeans repeats the same
 * conversion on its own.
 */
package com.calverex.smart.personal.account.security.plug.util;

import android.text.Html;
import android.text.TextUtils;

import com.calverex.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public class MenuUtils {

    private MenuUtils() {
    }

    /**
     * Output order follows the input: group by group, item by item. For groups [[a, b], [c]] the
     * result is [a, b, c], with only b given BorderBean.middle().
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> listTotal, MenuUtils.ChangeToMenuBeans change) {
        List<MenuBean> listMenuBeans = new ArrayList<>();
        int ts = listTotal.size();
        for (int i = 0; i < ts; i++) {
            List<IMenuBean> sub = listTotal.get(i);
            int size = sub.size();
            for (int j = 0; j < size; j++) {
                IMenuBean iMenuBean = sub.get(j);
                // The original item is kept through setData, alongside the copied fields.
                MenuBean menuBean = new MenuBean();
                menuBean.setData(iMenuBean);
                menuBean.setTag(iMenuBean.getTag());
                menuBean.setTitle(iMenuBean.getTitle());
                if (!TextUtils.isEmpty(iMenuBean.getSubTitle())) {
                    // The subtitle is parsed as HTML into styled text and set only when non-empty,
                    // so an empty subtitle leaves the MenuBean's own default.
                    menuBean.setSubTitle(Html.fromHtml(iMenuBean.getSubTitle()));
                }
                menuBean.setSwitchSubTitle(iMenuBean.getSwitchSubTitle());
                menuBean.setIcon(iMenuBean.getIcon());
                menuBean.setIconResId(iMenuBean.getIconResId());
                menuBean.setUri(iMenuBean.getTarget());
                menuBean.setSwitchMode(iMenuBean.getSwitchMode());
                menuBean.setSwitchBtnContentDesc(iMenuBean.getSwitchBtnContentDesc());
                menuBean.setItemContentDesc(iMenuBean.getItemContentDesc());
                menuBean.setSubTitleContentDesc(iMenuBean.getSubTitleContentDesc());
                menuBean.setTitleSize(iMenuBean.getTitleSize());
                menuBean.setTitleColor(iMenuBean.getTitleColor());
                // The callback sees the row with every field except the big icon fields set, and
                // it runs before the row joins the list.
                if (change != null) {
                    change.change(menuBean, iMenuBean);
                }
                // These two fields are written after the callback, so any value the callback puts
                // into them is replaced here.
                menuBean.setBigIconResId(iMenuBean.getBigIconResId());
                menuBean.setBigIcon(iMenuBean.getBigIcon());
                listMenuBeans.add(menuBean);
            }
            // The final group gets no marker. The marker goes on the last row added so far, so an
            // empty group makes the previous group's last row receive it again.
            if (i != ts - 1) {
                if (listMenuBeans.size() > 0) {
                    MenuBean endIndexBean = listMenuBeans.get(listMenuBeans.size() - 1);
                    endIndexBean.setBorderBean(BorderBean.middle());
                }
            }
        }
        return listMenuBeans;
    }

    /**
     * Wraps the list as a single group, so no row gets a middle border.
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeen(List<IMenuBean> list) {
        List<List<IMenuBean>> listTotal = new ArrayList<>();
        listTotal.add(list);
        return IMenuBeansChangeToMenuBeans(listTotal);
    }

    /**
     * Produces the same rows and borders as IMenuBeansChangeToMenuBeans for the same input and
     * callback.
     */
    public static List<MenuBean> IPersonalMenuBeansChangeToMenuBeans(List<List<IMenuBean>> iPersonalMenuList, MenuUtils.ChangeToMenuBeans change) {
        List<MenuBean> personalMenuList = new ArrayList<>();
        int menuGroupSize = iPersonalMenuList.size();
        for (int i = 0; i < menuGroupSize; i++) {
            List<IMenuBean> iMenuBeanList = iPersonalMenuList.get(i);
            int size = iMenuBeanList.size();
            for (int j = 0; j < size; j++) {
                IMenuBean iMenuBean = iMenuBeanList.get(j);
                MenuBean menuBean = new MenuBean();
                menuBean.setData(iMenuBean);
                menuBean.setTag(iMenuBean.getTag());
                menuBean.setTitle(iMenuBean.getTitle());

                if (!TextUtils.isEmpty(iMenuBean.getSubTitle())) {
                    menuBean.setSubTitle(Html.fromHtml(iMenuBean.getSubTitle()));
                }

                menuBean.setSwitchSubTitle(iMenuBean.getSwitchSubTitle());
                menuBean.setIcon(iMenuBean.getIcon());
                menuBean.setIconResId(iMenuBean.getIconResId());
                menuBean.setUri(iMenuBean.getTarget());
                menuBean.setSwitchMode(iMenuBean.getSwitchMode());
                menuBean.setSwitchBtnContentDesc(iMenuBean.getSwitchBtnContentDesc());
                menuBean.setItemContentDesc(iMenuBean.getItemContentDesc());
                menuBean.setSubTitleContentDesc(iMenuBean.getSubTitleContentDesc());
                menuBean.setTitleSize(iMenuBean.getTitleSize());
                menuBean.setTitleColor(iMenuBean.getTitleColor());

                if (change != null) change.change(menuBean, iMenuBean);

                menuBean.setBigIconResId(iMenuBean.getBigIconResId());
                menuBean.setBigIcon(iMenuBean.getBigIcon());
                personalMenuList.add(menuBean);
            }

            // Same boundary rule as above: the last row so far, skipped after the final group and
            // when nothing has been added yet.
            if (i != menuGroupSize - 1 && personalMenuList.size() > 0) {
                MenuBean endIndexBean = personalMenuList.get(personalMenuList.size() - 1);
                endIndexBean.setBorderBean(BorderBean.middle());
            }
        }
        return personalMenuList;
    }

    /**
     * Converts without a per-row callback.
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> list) {
        return IMenuBeansChangeToMenuBeans(list, null);
    }

    /**
     * Hook for per-row adjustments. It receives the new MenuBean and its source item, and it runs
     * before the big icon fields are copied.
     */
    public interface ChangeToMenuBeans {
        void change(MenuBean menuBean, IMenuBean iMenuBean);
    }
}
