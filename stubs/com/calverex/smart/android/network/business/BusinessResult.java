// Stand-in for the maker's cloud SDK: the outcome of a blocking request.
package com.calverex.smart.android.network.business;

import com.calverex.smart.android.network.http.BusinessResponse;

public class BusinessResult<T> {
    private final BusinessResponse bizResponse;
    private final T bizResult;
    private final String apiName;

    public BusinessResult(BusinessResponse bizResponse, T bizResult, String apiName) {
        this.bizResponse = bizResponse;
        this.bizResult = bizResult;
        this.apiName = apiName;
    }

    public BusinessResponse getBizResponse() {
        return bizResponse;
    }

    public T getBizResult() {
        return bizResult;
    }

    public String getApiName() {
        return apiName;
    }
}
