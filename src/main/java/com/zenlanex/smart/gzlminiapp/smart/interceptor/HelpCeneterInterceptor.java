/*
 * Router interceptor for the "thingweb", "hybrid_browser" and "browser" targets that can retarget
 * a web route to a mini app. It reads the url from the builder's params and logs an event tagged
 * with a random id. It then runs the same match as the H5 service interceptor: the user's cached
 * biz-code domains against the "miniApp:redirectMatch" config. On a match it changes the builder's
 * target to "miniApp", adds the entry code, page path and scene, and logs a second event with the
 * same id. In every other case the builder is returned unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.MiniAppScene;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;

@ThingRouteInterceptor(value = {"thingweb", "hybrid_browser", "browser"})
public class HelpCeneterInterceptor implements RouterInterceptor {
    @Override
    public UrlBuilder intercept(UrlBuilder builder) {
        // This repeats the annotation's target list. Builders for any other target pass through
        // untouched.
        if ("thingweb".equals(builder.target)
                || "hybrid_browser".equals(builder.target)
                || "browser".equals(builder.target)) {
            Bundle params = builder.params;
            if (null != params) {
                String url = params.getString("Uri");
                // For "browser", the url comes from "url" only when "Uri" is empty. A non-empty
                // "Uri" leaves url null, so the builder passes through below.
                if ("browser".equals(builder.target)) {
                    if (TextUtils.isEmpty(url)) {
                        url = params.getString("url");
                    } else {
                        url = null;
                    }
                }

                // 判断外部web路由
                if (TextUtils.isEmpty(url)) {

                    L.i("HelpCeneterInterceptor", "url is empty, still webview");
                    return builder;
                }

                // Produces a random long in [0, Long.MAX_VALUE] as a string. The same id goes into
                // the redirect event further down, tying the two events together.
                String uuid = String.valueOf(RandomKt.nextLong(Random.Default, new LongRange(0L, Long.MAX_VALUE)));
                HashMap map = new HashMap(4);
                map.put("id", uuid);
                map.put("url", url);
                // This event fires for every non-empty url, before any domain or config check.
                GZLWrapper.INSTANCE.event("335d21db121ecd8364ed3255ea131d96", map);

                IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
                IUserDomainPlugin userInstance = userPlugin == null ? null : userPlugin.getUserInstance();
                Map<String, List<BizCodeDomainBean>> domains = userInstance == null ? null : userInstance.queryAllBizDomainsFromCache();
                // Without cached domains no redirect is possible, and the original web route is
                // kept.
                if (domains == null || domains.size() == 0) {

                    L.i("HelpCeneterInterceptor", "domains is empty, still webview");
                    return builder;
                }

                Uri originUri = Uri.parse(url);

                TangramApiService service = (TangramApiService) MicroServiceManager.getInstance()
                        .findServiceByInterface(TangramApiService.class.getName());
                ConfigValueGetter getter = service.path("miniApp:redirectMatch");

                Map<String, GZLH5RedirectInfo> redirectMap = null;
                // 开关处于开启状态
                if( getter.valueBoolean("redirectEnable", false) ) {
                    redirectMap = getter.value("matchBiz", null, new TypeWrapper<Map<String, GZLH5RedirectInfo>>() {
                    });
                } else {
                    L.i("HelpCeneterInterceptor", "redirect is disable, still webview");
                }

                if (redirectMap == null || redirectMap.size() == 0) {

                    L.i("HelpCeneterInterceptor", "redirectMap is empty, still webview");
                    return builder;
                }
                L.i("HelpCeneterInterceptor", "redirect search....");

                // 遍历所有domains，寻找有需要转跳的配置信息
                for (Map.Entry<String, List<BizCodeDomainBean>> entry : domains.entrySet()) {
                    // Only biz codes with domains and an entry in redirectMap are searched. The
                    // first match across entries ends the method.
                    if (entry.getValue() == null
                            || entry.getValue().size() == 0
                            || !redirectMap.containsKey(entry.getKey())) {
                        continue;
                    }

                    L.i("HelpCeneterInterceptor", "bizCode: " + entry.getKey() + " origin url : " + url + " searching ...");

                    // 已经包含了key，表示找到匹配的bizCode
                    // 寻找有没有匹配的 domain 在配置中
                    for (BizCodeDomainBean domain : entry.getValue()) {
                        // The info comes from the biz code, so it is the same for every domain in
                        // this list.
                        GZLH5RedirectInfo info = redirectMap.get(entry.getKey());
                        if (info == null) {
                            continue;
                        }

                        // An empty path is treated as "/", so a bare-host url can match a domain
                        // whose uri is "/".
                        String originPage = TextUtils.isEmpty(originUri.getPath()) ? "/" : originUri.getPath();

                        // host 匹配上
                        // 如果 page 也能匹配上，直接跳转构建小程序
                        if (originUri.getHost() != null && originUri.getHost().equals(domain.getAppDomain()) && originPage.equals(domain.getUri())) {
                            String landPage = originPage;
                            // When the domain's path contains its mapped domain, that text is
                            // removed and the remainder becomes the page. For example, "M/help"
                            // with mapped domain "M" gives "/help".
                            if (!TextUtils.isEmpty(domain.getMappedDomain()) && !TextUtils.isEmpty(domain.getPath()) && domain.getPath().contains(domain.getMappedDomain())) {
                                landPage = domain.getPath().replace(domain.getMappedDomain(), "");
                            }
                            // Keys that already include the prefix match here without stripping.
                            if (info.getMappingPages().containsKey(landPage)) {
                                // landPage 包括前缀
                            } else {
                                // 过滤掉前缀
                                String prefix = TextUtils.isEmpty(info.getPrefix()) ? "" : info.getPrefix().replace("/", "");
                                if (landPage.startsWith("/" + prefix + "/")) {
                                    landPage = landPage.substring(prefix.length() + 1);
                                }
                                // 前缀找到
                                if (info.getMappingPages().containsKey(landPage)) {
                                    // 找到前缀的
                                } else {
                                    // 没找到
                                    continue;
                                }
                            }
                            // An empty mapped value is treated like a missing one and falls
                            // through to the default path.
                            String miniPagePath = info.getMappingPages() == null ? "" : info.getMappingPages().get(landPage);

                            // Default path example: "/faq/" trims to "faq" and yields
                            // "pages/faq/index". At most one slash is removed at each end.
                            if (TextUtils.isEmpty(miniPagePath)) {
                                if (landPage.startsWith("/")) {
                                    landPage = landPage.substring(1);
                                }
                                if (landPage.endsWith("/")) {
                                    landPage = landPage.substring(0, landPage.length() - 1);
                                }
                                miniPagePath = "pages/" + landPage + "/index";
                            }

                            // Query parameters are written through the builder before the fixed
                            // keys, so uniqueCode, miniPagePath and scene win over same-named
                            // query keys if both reach the same bundle.
                            if (null != originUri.getQueryParameterNames()) {
                                for (String queryKey : originUri.getQueryParameterNames()) {
                                    builder.putString(queryKey, originUri.getQueryParameter(queryKey));
                                }
                            }
                            // 构建小程序
                            builder.target = "miniApp";
                            params.putString("uniqueCode", info.getEntryCode());
                            params.putString("miniPagePath", miniPagePath);
                            params.putInt("scene", MiniAppScene.URL_MAPPING.getScene());
                            builder.params = params;

                            String xCode = info.getEntryCode();
                            String bizCode = entry.getKey();

                            HashMap redirectParams = new HashMap(4);
                            redirectParams.put("id", uuid);
                            redirectParams.put("entryCode", xCode);
                            redirectParams.put("bizCode", bizCode);
                            // The second event carries the first event's id, the matched entry
                            // code and the biz code. It fires only when a redirect happens.
                            GZLWrapper.INSTANCE.event("17f79f2d42687bacb25407d85cbfa9ff", redirectParams);

                            return builder;
                        }
                    }

                }
            }
        }
        // Other targets, a null params bundle and unmatched urls all return the builder as it
        // arrived.
        return builder;
    }
}
