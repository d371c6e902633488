/*
 * Wraps the cloud API calls for panel and product data. Each public method builds ApiParams with
 * an API name and version, adds post fields, and hands them to the inherited async helpers along
 * with the expected result type. productRefAndPanelInfosList packs two product sub-requests into
 * one batch call through apiBatch. It then sorts the batch responses by API name into a single
 * ProductBatchDataListBean and reports it through IThingDataCallback. The batch-response switch
 * depends on each ApiResponeBean carrying the same API name as the sub-request that produced it.
 */
package com.calverex.smart.panelcaller.business;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.device.bean.ProductBatchDataListBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.bean.ApiBean;
import com.calverex.smart.android.network.bean.ApiResponeBean;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.panelcaller.bean.PanelInfoReqBean;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.sdk.bean.UiInfo;

import java.util.ArrayList;
import java.util.List;

public class PanelBusiness extends Business {
    public static final String PANEL_INFO_GET = "thing.p.ui.info.get";
    private static final String TAG = "PanelBusiness";
    public static final String API_BATCH_INVOKE = "thing.m.api.batch.invoke";
    private static final String THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET = "thing.m.product.ext.prop.batch.get";
    private static final String THING_PRODUCT_UI_INFO_GET = "thing.m.product.ui.info.batch.get";
    private static final String THING_M_DEVICE_REF_INFO_LIST = "thing.m.device.ref.info.list";


    /**
     * Posts pid, scene and extension from the request bean under PANEL_INFO_GET and expects a
     * single UiInfo object. The log line records only the API name.
     */
    public void getPanelInfo(PanelInfoReqBean req, ResultListener<UiInfo> listener) {
        ApiParams apiParams = new ApiParams(PANEL_INFO_GET, "2.0");
        apiParams.putPostData("pid", req.getPid());
        apiParams.putPostData("scene", req.getScene());
        apiParams.putPostData("extension", req.getExtension());
        asyncRequest(apiParams, UiInfo.class, listener);
        RNLog.i(TAG, PANEL_INFO_GET);
    }

    /**
     * Sends the product ids as a list value, while the batch sub-requests send them as a JSON
     * string. It requires a session and parses the result as an array of ProductBean.
     */
    public void getProducts(List<String> pids, ResultListener<ArrayList<ProductBean>> listener) {
        ApiParams apiParams = new ApiParams(THING_M_DEVICE_REF_INFO_LIST, "5.4");
        apiParams.putPostData("productIds", pids);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ProductBean.class, listener);
        RNLog.i(TAG, THING_M_DEVICE_REF_INFO_LIST);
    }

    @Override
    public void onDestroy() {
        RNLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * 批量查询product接口,一次接口请求
     */
    public void productRefAndPanelInfosList(List<String> pids, IThingDataCallback<ProductBatchDataListBean> callback){
        // Both sub-requests get the same pids. Their order in the batch does not matter, because
        // responses are matched by API name below.
        ArrayList<ApiBean> apiBeans_product = new ArrayList<>();
        ApiBean productRefBeanList = productRefBeanList(pids);
        ApiBean productPanelInfoBeanList = productPanelInfoBeanList(pids);
        apiBeans_product.add(productRefBeanList);
        apiBeans_product.add(productPanelInfoBeanList);
        apiBatch(apiBeans_product, new ResultListener<ArrayList<ApiResponeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ApiResponeBean> arrayList, String s) {
                // A null callback is allowed on both paths. A failure reports only the error code
                // and message taken from the response.
                if(callback != null){
                    callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ApiResponeBean> arrayList, String s) {
                // With a null response list, neither callback method is invoked.
                if(arrayList != null){
                    ProductBatchDataListBean productBatchDataListBean = new ProductBatchDataListBean();
                    for(ApiResponeBean api : arrayList){
                        // Entries whose API name matches neither case are ignored. If a name
                        // appeared twice, the later entry would replace the list set by the
                        // earlier one.
                        switch (api.getApi()){
                            case THING_PRODUCT_UI_INFO_GET:
                                List<ProductPanelInfoBean> productPanelInfoBeans = JSON.parseArray(api.getResult(),ProductPanelInfoBean.class);
                                if(productPanelInfoBeans != null){
                                    productBatchDataListBean.setProductPanelInfoBeans(productPanelInfoBeans);
                                }
                                break;
                            case THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET:
                                List<ProductRefBean> productList = JSON.parseArray(api.getResult(), ProductRefBean.class);
                                if(productList != null){
                                    productBatchDataListBean.setProductRefBeans(productList);
                                    // Standard configs are moved out of each ref into their own
                                    // list, tagged with the ref's product id, and then cleared on
                                    // the ref. Example: refs a (with a config) and b (without)
                                    // yield one config with productId a, and both refs end with a
                                    // null config.
                                    ArrayList<ProductStandardConfig> productStandardConfigList = new ArrayList<>();
                                    for(ProductRefBean productRefBean : productList){
                                        if(productRefBean.getStandardConfig() != null){
                                            ProductStandardConfig productStandardConfig = productRefBean.getStandardConfig();
                                            productStandardConfig.productId = productRefBean.getProductId();
                                            productStandardConfigList.add(productStandardConfig);
                                        }
                                        productRefBean.setStandardConfig(null);
                                    }
                                    productBatchDataListBean.setProductStandardConfigs(productStandardConfigList);
                                }
                                break;
                        }
                    }
                    // The bean is delivered even when a sub-response is absent or parses to null;
                    // that part is simply left unset.
                    if(callback != null){
                        callback.onSuccess(productBatchDataListBean);
                    }
                }

            }
        });
        // Logged once the batch request has been handed off; the braces list the two bundled API
        // names.
        RNLog.i(TAG, API_BATCH_INVOKE + "{" + THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET + "," + THING_PRODUCT_UI_INFO_GET + "}");
    }

    /**
     * 批量查询product
     */
    private ApiBean productRefBeanList(List<String> pids) {
        // Builds one batch entry: pids are serialised to a JSON string rather than posted as a
        // list, and the entry requires a session.
        ThingApiParams params = new ApiParams(THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET, "1.0");
        params.putPostData("pids", JSON.toJSONString(pids));
        params.setSessionRequire(true);
        ApiBean apiBean = new ApiBean(params);
        return apiBean;
    }

    /**
     * 批量查询PanelUiInfo
     */
    private ApiBean productPanelInfoBeanList(List<String> pids) {
        // Same shape as productRefBeanList, differing only in the API name.
        ThingApiParams params = new ApiParams(THING_PRODUCT_UI_INFO_GET, "1.0");
        params.putPostData("pids", JSON.toJSONString(pids));
        params.setSessionRequire(true);
        ApiBean apiBean = new ApiBean(params);
        return apiBean;
    }

    /**
     * 批量查询接口
     */
    public void apiBatch(List<ApiBean> apis, ResultListener<ArrayList<ApiResponeBean>> listener) {
        // A gid of -1 means no group id is attached to the request.
        apiBatch(-1L, apis, listener);
    }

    public void apiBatch(final long gid, List<ApiBean> apis, ResultListener<ArrayList<ApiResponeBean>> listener) {
        ApiParams apiParams = new ApiParams(API_BATCH_INVOKE, "1.0");
        apiParams.putPostData("apis", apis);
        if (L.getLogStatus()) {
            RNLog.i(TAG, "apiBatch: " + JSON.toJSONString(apis));
        }

        apiParams.setSessionRequire(true);
        // -1 is the only value treated as "no gid", so any other value, including 0, is sent.
        if (gid != -1) {
            apiParams.setGid(gid);
        }
        asyncArrayList(apiParams, ApiResponeBean.class, listener);
    }

}
