// Stand-in for the maker's SDK: one web domain of a business code, as the cloud hands it to the
// user plugin's domain cache.
package com.calverex.sdk.user.bean;

public class BizCodeDomainBean {
    private String appDomain;
    private String uri;
    private String mappedDomain;
    private String path;

    public String getAppDomain() {
        return appDomain;
    }

    public String getUri() {
        return uri;
    }

    public String getMappedDomain() {
        return mappedDomain;
    }

    public String getPath() {
        return path;
    }
}
