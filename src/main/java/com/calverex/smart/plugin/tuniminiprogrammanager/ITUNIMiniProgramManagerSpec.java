package com.calverex.smart.plugin.tuniminiprogrammanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.AccountInfoResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackMiniProgramBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackgroundColorBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackgroundImageBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardIconBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardMenusBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CanOpenURLResultBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CapsuleButtonRectBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppConfigResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppOptions;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OpenURLBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OrientationBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.PreDownloadMiniAppParams;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.RedBodReq;

public interface ITUNIMiniProgramManagerSpec {

    /**
     * 判断 web-view 组件加载的页面，是否可跳转小程序内部页面
     *
     * @param data    请求参数 @{@linkplain OpenURLBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void canOpenURL(@NonNull OpenURLBean data, ITUNIChannelCallback<ThingPluginResult<CanOpenURLResultBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 退出小程序
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void exitMiniProgram(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 退出小组件
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void exitMiniWidget(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 获取当前用户账号信息
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void getAccountInfo(ITUNIChannelCallback<ThingPluginResult<AccountInfoResp>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 获取小程序启动参数
     *
     * @param success 成功回调 @{@linkplain MiniAppOptions}
     * @param error   失败回调
     */
    void getEnterOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * @param success 成功回调@{@linkplain MiniAppOptions}
     * @param error   失败回调
     */
    void getLaunchOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 获取胶囊按钮的位置信息
     *
     * @param success 成功回调@{@linkplain CapsuleButtonRectBean}
     * @param error   失败回调
     */
    void getMenuButtonBoundingClientRect(ITUNIChannelCallback<ThingPluginResult<CapsuleButtonRectBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 获取小程序配置文件
     *
     * @param success 成功回调 @{@linkplain MiniAppConfigResp}
     * @param error   失败回调
     */
    void getMiniAppConfig(ITUNIChannelCallback<ThingPluginResult<MiniAppConfigResp>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 隐藏导航条的红点
     *
     * @param data    请求参数 @{@linkplain RedBodReq}
     * @param success 成功回调
     * @param error   失败回调
     */
    void hiddenRedBot(@NonNull RedBodReq data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 隐藏导航条的图标
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void hideBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 隐藏胶囊按钮
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void hideMenuButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 隐藏loading
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void hideRenderLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 隐藏状态栏
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void hideStatusBar(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 使用当前小程序账号，登录到第三方小程序
     *
     * @param data    请求参数 @{@linkplain LoginBean}
     * @param success 成功回调 @{@linkplain LoginResult}
     * @param error   失败回调
     */
    void login(@NonNull LoginBean data, ITUNIChannelCallback<ThingPluginResult<LoginResult>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 返回跳转前的小程序
     *
     * @param data    请求参数 @{@linkplain BackMiniProgramBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void navigateBackMiniProgram(@NonNull BackMiniProgramBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 跳转普通 URL
     *
     * @param data    请求参数 @{@linkplain OpenURLBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void openURL(@NonNull OpenURLBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 预下载小程序
     *
     * @param data    请求参数 @{@linkplain PreDownloadMiniAppParams}
     * @param success 成功回调
     * @param error   失败回调
     */
    void preDownloadMiniApp(@NonNull PreDownloadMiniAppParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 重新加载
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void reloadMiniProgram(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 重置导航栏菜单
     *
     * @param data    请求参数 @{@linkplain BoardMenusBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void resetBoardMenus(@NonNull BoardMenusBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 恢复系统默认导航栏菜单
     *
     * @param data    请求参数 @{@linkplain BoardMenusBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void resetSystemMenus(@NonNull BoardMenusBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 设置导航条背景颜色
     *
     * @param data    请求参数 @{@linkplain BackgroundColorBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void setBackgroundColor(@NonNull BackgroundColorBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 设置小程序背景图片
     *
     * @param data    请求参数 @{@linkplain BackgroundImageBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void setBackgroundImage(@NonNull BackgroundImageBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 设置导航条图标
     *
     * @param data    请求参数 @{@linkplain BoardIconBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void setBoardIcon(@NonNull BoardIconBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 设置导航条标题
     *
     * @param data    请求参数 @{@linkplain BoardBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void setBoardTitle(@NonNull BoardBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 设置页面方向
     *
     * @param data    请求参数 @{@linkplain OrientationBean}
     * @param success 成功回调
     * @param error   失败回调
     */
    void setPageOrientation(@NonNull OrientationBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 显示导航条
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void showBoard(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 显示导航条的图标
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void showBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 显示胶囊按钮
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void showMenuButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 在导航条上显示红点
     *
     * @param data    请求参数 @{@linkplain RedBodReq}
     * @param success 成功回调
     * @param error   失败回调
     */
    void showRedBot(@NonNull RedBodReq data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 显示顶部状态栏
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    void showStatusBar(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 获取小程序启动参数 （同步）
     *
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult getEnterOptionsSync();

    /**
     * 获取当前用户账号信息 （同步）
     *
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult getAccountInfoSync();

    /**
     * 隐藏导航标题图标 （同步）
     *
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult hideBoardTitleIconSync();

    /**
     * 判断 web-view 组件加载的页面，是否可跳转小程序内部页面 （同步）
     *
     * @param data 请求参数 @{@linkplain OpenURLBean}
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult canOpenURLSync(@NonNull OpenURLBean data);

    /**
     * 设置顶部导航栏标题 （同步）
     *
     * @param data 请求参数 @{@linkplain BoardBean}
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult setBoardTitleSync(@NonNull BoardBean data);

    /**
     * 获取胶囊按钮的位置信息 （同步）
     *
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult getMenuButtonBoundingClientRectSync();

    /**
     * 获取小程序配置文件 （同步）
     *
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult getMiniAppConfigSync();

    /**
     * 获取小程序启动参数 （同步）
     *
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult getLaunchOptionsSync();

    /**
     * 显示导航标题图标 （同步）
     *
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult showBoardTitleIconSync();

    /**
     * 设置导航条标题右侧图标 （同步）
     *
     * @param data 请求参数 @{@linkplain BoardIconBean}
     * @return @{@linkplain ThingPluginResult}
     */
    ThingPluginResult setBoardIconSync(@NonNull BoardIconBean data);
}
