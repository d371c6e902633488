/*
 * Web-container route interceptor that can send an H5 url to a mini app instead of a web view.
 * interceptUrl claims every url, and executeUrl routes only when buildUrl finds a redirect.
 * buildUrl needs three inputs: the user's cached biz-code domains, the "miniApp:redirectMatch"
 * config, and that config's redirectEnable switch being on. It then looks for a domain whose host
 * and path match the url exactly. It maps the path to a mini-app page and returns a "miniApp"
 * builder carrying the entry code, page path, scene and the url's query parameters. Any miss
 * yields null.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.MiniAppScene;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;

import java.util.List;
import java.util.Map;

@ThingService("com.calverex.smart.webcontainer_api.WebRouteInterceptorService")
public class GZLH5ServiceInterceptor extends WebRouteInterceptorService {

    /**
     * Returns true only when a mini-app builder was built and handed to UrlRouter. False leaves
     * the url to the web container.
     */
    @Override
    public boolean executeUrl(Context context, String url, Bundle params) {

        UrlBuilder builder = buildUrl(context, url, params);
        if (null != builder) {

            UrlRouter.execute(builder);
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptUrl(Context context, String url, Bundle params) {
        // Claims every url, including empty ones; the redirect decision is made in executeUrl.
        return true;
    }

    /**
     * Every no-redirect case returns null rather than throwing for missing data, and the caller
     * treats null as "stay in the web view".
     */
    private UrlBuilder buildUrl(Context context, String url, Bundle params) {

        // 首先查询该bizCode 是否已经配置、处于启用状态
        if (TextUtils.isEmpty(url)) {

            L.i("GZLH5InterceptorUtils", "url is empty, still webview");
            return null;
        }

        // Each step of the plugin chain is null-checked, so a missing user plugin or user instance
        // ends as an empty-domains case. Domains are keyed by biz code.
        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
        IUserDomainPlugin userInstance = userPlugin == null ? null : userPlugin.getUserInstance();
        Map<String, List<BizCodeDomainBean>> domains = userInstance == null ? null : userInstance.queryAllBizDomainsFromCache();
        if (domains == null || domains.size() == 0) {

            L.i("GZLH5InterceptorUtils", "domains is empty, still webview");
            return null;
        }

        Uri originUri = Uri.parse(url);

        TangramApiService service = (TangramApiService) MicroServiceManager.getInstance()
                .findServiceByInterface(TangramApiService.class.getName());
        ConfigValueGetter getter = service.path("miniApp:redirectMatch");

        Map<String, GZLH5RedirectInfo> redirectMap = null;
        // 开关处于关闭状态
        if( !getter.valueBoolean("redirectEnable", false) ){
            L.i("GZLH5InterceptorUtils", "redirect is disable, still webview");
        } else {
            redirectMap = getter.value("matchBiz", null, new TypeWrapper<Map<String, GZLH5RedirectInfo>>(){});
        }
        if (redirectMap == null || redirectMap.size() == 0) {

            L.i("GZLH5InterceptorUtils", "redirectMap is empty, still webview");
            return null;
        }
        L.i("GZLH5InterceptorUtils", "redirect search....");

        // 遍历所有domains，寻找有需要转跳的配置信息
        for (Map.Entry<String, List<BizCodeDomainBean>> entry : domains.entrySet()) {
            // Only biz codes with at least one domain and an entry in redirectMap are searched.
            // Entry order follows the domains map's iteration order, and the first match wins.
            if (entry.getValue() == null
                    || entry.getValue().size() == 0
                    || !redirectMap.containsKey(entry.getKey())) {
                continue;
            }

            L.i("GZLH5InterceptorUtils", "bizCode: " + entry.getKey() + " origin url : " + url + " searching ...");

            // 已经包含了key，表示找到匹配的bizCode
            // 寻找有没有匹配的 domain 在配置中
            for (BizCodeDomainBean domain : entry.getValue()) {
                // The lookup uses the outer key, so every domain of one biz code gets the same
                // info.
                GZLH5RedirectInfo info = redirectMap.get(entry.getKey());
                if (info == null) {
                    continue;
                }

                // An empty path becomes "/", so a bare-host url can match a domain whose uri is
                // "/".
                String originPage = TextUtils.isEmpty(originUri.getPath()) ? "/" : originUri.getPath();

                // host 匹配上
                // 如果 page 也能匹配上，直接跳转构建小程序
                if (originUri.getHost() != null && originUri.getHost().equals(domain.getAppDomain()) && originPage.equals(domain.getUri())) {
                    UrlBuilder urlBuilder = null;
                    String landPage = originPage;
                    // When the domain's path contains its mapped domain, that text is removed and
                    // the rest is used as the page. For example, a path "M/help" with mapped
                    // domain "M" gives "/help".
                    if (!TextUtils.isEmpty(domain.getMappedDomain()) && !TextUtils.isEmpty(domain.getPath()) && domain.getPath().contains(domain.getMappedDomain())) {
                        landPage = domain.getPath().replace(domain.getMappedDomain(), "");
                    }
                    // The page is first tried as is, so mapping keys that include the prefix match
                    // directly.
                    if (info.getMappingPages().containsKey(landPage)) {
                        // landPage 包括前缀
                    } else {
                        // 过滤掉前缀
                        String prefix = TextUtils.isEmpty(info.getPrefix()) ? "" : info.getPrefix().replace("/", "");
                        // The prefix is stripped of every "/" before the check. For example, a
                        // prefix "/help/" becomes "help", and "/help/faq" starts with "/help/" and
                        // becomes "/faq" after removing 5 characters. With no prefix, only a page
                        // starting "//" loses its first character.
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
                    // A key mapped to an empty value falls through to the default page path.
                    String miniPagePath = info.getMappingPages() == null ? "" : info.getMappingPages().get(landPage);
                    if (TextUtils.isEmpty(miniPagePath)) {
                        // Default path example: "/faq/" is trimmed to "faq" and becomes
                        // "pages/faq/index". Only one leading and one trailing slash are removed.
                        if (landPage.startsWith("/")) {
                            landPage = landPage.substring(1);
                        }
                        if (landPage.endsWith("/")) {
                            landPage = landPage.substring(0, landPage.length() - 1);
                        }
                        miniPagePath = "pages/" + landPage + "/index";
                    }
                    // A caller's bundle is filled in place, not copied, so the caller sees the
                    // added keys.
                    params = null == params ? new Bundle() : params;
                    urlBuilder = UrlRouter.makeBuilder(context, "miniApp", params);
                    if (null != originUri.getQueryParameterNames()) {
                        // Query parameters are written before uniqueCode, miniPagePath and scene, so
                        // those values take precedence over a query key with the same name.
                        for (String queryKey : originUri.getQueryParameterNames()) {
                            params.putString(queryKey, originUri.getQueryParameter(queryKey));
                        }
                    }
                    // 构建小程序
                    params.putString("uniqueCode", info.getEntryCode());
                    params.putString("miniPagePath", miniPagePath);
                    params.putInt("scene", MiniAppScene.URL_MAPPING.getScene());
                    urlBuilder.params = params;
                    // The first matching domain wins; later biz codes and domains are not
                    // examined.
                    return urlBuilder;
                }
            }

        }
        // Reached when no domain matched host, path and a mapped page.
        return null;
    }
}
