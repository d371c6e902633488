/*
 * Turns menu configuration into UI beans and loads menu entry lists from JSON assets. convertBean
 * and convertUIBean each map one MenuConfigBean onto a display bean, picking the bean by its UI
 * type. getMenuList reads an asset file through readJsonFileToString and hands the text to
 * jsonParse, which picks out the array named by the given MenuTypeEnum. All members are static and
 * keep no state between calls.
 */
package com.calverex.smart.personal_menu_config_api.util;

import android.content.res.AssetManager;
import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.personal_menu_config_api.bean.MenuConfigBean;
import com.calverex.smart.personal_menu_config_api.bean.MenuParseBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.icontitle.IconTitleBean;
import com.calverex.smart.uispec.list.plug.text.subheading.SubHeadingTextBean;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MenuParseHelper {

    /**
     * Returns null for a null config. Only the icon, subtitle and switch types set a field beyond
     * title and tag; other types fall to default. The uri is derived from the tag, and the click
     * flag is set on the nested data bean that makeMockData builds.
     */
    public static MenuBean convertBean(MenuConfigBean bean) {
        if (bean == null) {
            return null;
        }
        MenuBean menuBean = new MenuBean();
        switch (bean.getUiType()) {

            case TYPE_NORMAL_ICON:
                menuBean.setBigIcon(bean.getIcon());
                break;

            case TYPE_NORMAL_SUBTITLE:
                menuBean.setSubTitle(Html.fromHtml(bean.getSubTitle()));
                break;

            case TYPE_SWITCH:
                // 1: 开启, 2: 关闭
                menuBean.setSwitchMode(bean.isSwitchOpen() ? 1 : 2);
                break;

            default:
                break;
        }
        menuBean.setTitle(bean.getTitle());
        menuBean.setTag(bean.getTag());
        // Must run after setTitle and setTag because it copies them, and before the next two lines
        // because getData() returns the bean it installs.
        makeMockData(menuBean);
        menuBean.setUri(SchemeUtil.getUri(bean.getTag()));
        menuBean.getData().setClick("1");
        return menuBean;
    }

    /**
     * Returns null for any UI type without a case here, so callers must handle a null item.
     */
    public static IUIItemBean convertUIBean(MenuConfigBean bean) {

        switch (bean.getUiType()) {
            case TYPE_NORMAL://普通
                TextBean clickableTextBean = new ClickableTextBean();
                clickableTextBean.setText(bean.getTitle());
                clickableTextBean.setTag(bean.getTag());
                return clickableTextBean;

            case TYPE_NORMAL_ICON://带图标
                IconTitleBean iconTitleBean = new IconTitleBean();
                iconTitleBean.setIconUrl(bean.getIcon());
                iconTitleBean.setText(bean.getTitle());
                iconTitleBean.setTag(bean.getTag());
                return iconTitleBean;

            case TYPE_SWITCH://开关

                SwitchTextBean switchTextBean = new SwitchTextBean();
                switchTextBean.setText(bean.getTitle());
                switchTextBean.setOpen(bean.isSwitchOpen());
                switchTextBean.setTag(bean.getTag());
                return switchTextBean;

            case TYPE_NORMAL_SUBTITLE://副标题
                SubTitleClickableBean subTitleClickableBean = new SubTitleClickableBean();
                subTitleClickableBean.setText(bean.getTitle());

                String subTitle = bean.getSubTitle();
                // An empty or null subtitle is not set, which leaves the bean's own default.
                if (!TextUtils.isEmpty(subTitle)) {
                    subTitleClickableBean.setSubTitle(subTitle);
                }

                subTitleClickableBean.setTag(bean.getTag());
                return subTitleClickableBean;

            case TYPE_LABEL://标签
                SubHeadingTextBean subHeadingTextBean = new SubHeadingTextBean();
                subHeadingTextBean.setText(bean.getTitle());
                subHeadingTextBean.setTag(bean.getTag());
                return subHeadingTextBean;

            default:
                break;
        }
        return null;
    }


    /**
     * Yields an empty list when the asset can't be read, because readJsonFileToString then returns
     * null. Yields null when the file lacks a non-empty array for the type.
     */
    public static ArrayList<MenuParseBean> getMenuList(String menuFileName, MenuTypeEnum type) {
        String json = readJsonFileToString(menuFileName);
        return jsonParse(json, type);
    }


    /**
     * Example: with type.getMenuType() giving "mine" and json
     * {"mine":[{"type":"a","height":48,"bindTypes":["x","y"]}]}, the result holds one bean with
     * tag "a", height 48 and bind types {"x","y"}. Empty input gives an empty list, and a missing
     * or empty array gives null. Malformed JSON is caught and gives the items built before the
     * failure.
     */
    public static ArrayList<MenuParseBean> jsonParse(String json, MenuTypeEnum type) {
        ArrayList<MenuParseBean> parseBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return parseBeanList;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            JSONArray menuArray = object.getJSONArray(type.getMenuType());
            if (menuArray == null || menuArray.size() == 0) {
                return null;
            }
            for (int index = 0; index < menuArray.size(); index++) {
                MenuParseBean parseBean = new MenuParseBean();

                JSONObject menuItem = menuArray.getJSONObject(index);
                parseBean.setTag(menuItem.getString("type"));

                // A height that can't be read as an int is logged and skipped for this item only,
                // so the entry is still added with the bean's default height.
                try {
                    parseBean.setHeight(menuItem.getIntValue("height"));
                } catch (Exception e) {
                    L.d("MenuParseHelper", "Exception e = " + e);
                }

                JSONArray bindTypeArray = menuItem.getJSONArray("bindTypes");

                // Entries with no bindTypes array, or an empty one, keep the bean's default bind
                // types.
                if (bindTypeArray != null && bindTypeArray.size() > 0) {
                    String[] bindTypeStrArray = new String[bindTypeArray.size()];
                    for (int i = 0; i < bindTypeArray.size(); i++) {
                        bindTypeStrArray[i] = bindTypeArray.getString(i);
                    }
                    parseBean.setBindTypes(bindTypeStrArray);
                }
                parseBeanList.add(parseBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseBeanList;

    }

    /**
     * Copies tag, title and subtitle into a fresh IMenuBean. For subtitle items the subtitle is
     * the Html-built CharSequence, which toString flattens to plain text; a missing subtitle
     * becomes "".
     */
    private static void makeMockData(MenuBean bean) {
        IMenuBean menuBean = new IMenuBean();
        menuBean.setTag(bean.getTag());
        menuBean.setTitle(bean.getTitle());
        menuBean.setSubTitle(bean.getSubTitle() != null ? bean.getSubTitle().toString() : "");
        bean.setData(menuBean);
    }


    /**
     * Reads the asset through the application's AssetManager using the platform default charset.
     * It joins lines without line breaks, which JSON tolerates between tokens. Returns null on any
     * IOException, including a missing file.
     */
    public static String readJsonFileToString(String menuFileName) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = MicroContext.getApplication().getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(menuFileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return builder.toString();
    }

}
