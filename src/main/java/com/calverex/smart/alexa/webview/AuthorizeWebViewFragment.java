/*
 * Shows an authorization page inside a hybrid web container and reports page loads to the SDK
 * event bus. onCreate turns the fragment arguments into container builder settings. onCreateView
 * inflates the layout once, binds the toolbar views, and then builds the web view, its clients and
 * the HybridContext from that builder. Each page start posts an AuthorizeCallBackModel with code
 * 200, and each load error posts one with the error code. Lifecycle callbacks are forwarded to the
 * HybridContext and the web view, and onDestroyView tears the web view down and clears the WebView
 * cookies.
 */
package com.calverex.smart.alexa.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.alexa.authorize.R;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.client.ThingWebViewClient;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.sdk.ThingSdk;

public class AuthorizeWebViewFragment extends Fragment implements ActivityLaunchInterceptor {

    /**
     * Receives settings in onCreate and views in onCreateHybrid, and build() there needs both, so
     * onCreate must run first, which the fragment lifecycle ensures.
     */
    protected ContainerInstance.Builder mBuilder = ContainerInstance.Builder.create();
    protected Toolbar mToolBar;
    View mContent;
    private FrameLayout mWebContainer;
    private View mLoading;

    private Callback mPermissionCallback;
    private View mCloseIcon;
    private TextView mLeftMenu;

    /**
     * Counts onCreateHybrid calls; onBackPressed acts only when the count equals 1.
     */
    private int isFirstLoad;
    /**
     * Set at each page start so onPageFinished can log how long the load took.
     */
    private long startTime;
    private HybridContext mHybridContext;
    private ThingWebview mThingWebView;
    private boolean enablePageLoading;


    /**
     * Needs mContent to be inflated already. The views found here are later passed to mBuilder, so
     * this must run before onCreateHybrid.
     */
    private void initViews() {
        mToolBar = mContent.findViewById(R.id.hy_toolbar_top_view);
        mCloseIcon = mContent.findViewById(R.id.hy_toolbar_close);
        mLeftMenu = mContent.findViewById(R.id.hy_toolbar_left_menu);
        mLoading = mContent.findViewById(R.id.thing_web_loading);

        mToolBar.setNavigationContentDescription(getResources().getString(R.string.hy_toolbar_navigation_desc));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mToolBar.inflateMenu(R.menu.hy_menu_config);
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            // Menu clicks are consumed and do nothing; the commit item is also hidden below.
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        mToolBar.getMenu().findItem(R.id.action_commit).setVisible(false);
        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWebActivity();
            }
        });
        mLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWebActivity();
            }
        });
    }

    /**
     * Returns quietly when the fragment is detached. Otherwise it closes the host activity with
     * the reverse of the slide animation the activity uses on opening.
     */
    public void finishWebActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns true when back was consumed, first by hiding a visible loading view and then by
     * stepping back one page in web history. With no history it finishes the activity but still
     * returns false. It also returns false before the first hybrid setup or while the activity is
     * finishing.
     */
    public boolean onBackPressed() {
        if (isFirstLoad == 1
                && getActivity() != null
                && !getActivity().isFinishing()) {
            if (mLoading.getVisibility() == View.VISIBLE) {
                mLoading.setVisibility(View.GONE);
                return true;
            }

            /**
             * Close Icon
             */
            mHybridContext.getComponentManager().doAction(R.id.navigator_component,
                    R.id.navigator_close_icon_display_action, mHybridContext.getContainerInstance().canGoBack());

            // Bit 1 of the container's mask is set right before the one-page step back. The close
            // icon display was updated just above with the same canGoBack value.
            if (mHybridContext.getContainerInstance().canGoBack()) {

                // WebView Operation  back
                mHybridContext.getContainerInstance().getBitSetMask().set(1);
                mHybridContext.getContainerInstance().goToPage(-1);
                return true;
            } else {
                finishWebActivity();
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = "";
        String title = "";

        // The default top title bar delete flag is true
        boolean enableResetTitle = true;
        boolean enableRightMenu = true;
        boolean enableToolbar = true;
        // This false fallback applies only when no enableLeftArea argument exists;
        // AuthorizeWebViewActivity always supplies one.
        boolean enableLeftMenu = false;
        int leftMenuId = -1;

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("Uri");
            title = bundle.getString("Title");
            enableResetTitle = bundle.getBoolean("enableResetTitle", true);
            enableRightMenu = bundle.getBoolean("enableRightMenu", true);
            enableToolbar = bundle.getBoolean("Toolbar", true);
            enableLeftMenu = bundle.getBoolean("enableLeftArea", false);
            // Falls back to the field's current value, which is false unless it was set earlier.
            enablePageLoading = bundle.getBoolean("enablePageLoading", enablePageLoading);
            leftMenuId = bundle.getInt("leftMenuId", -1);
        }

        // Login is turned off for the container. The URL and title stay empty when there are no
        // arguments, and may be null if the bundle lacks those keys.
        mBuilder.setIntentTitle(title)
                .setUrl(url)
                .enableResetTitleByPage(enableResetTitle)
                .setIsNeedRightMenu(enableRightMenu)
                .enableLeftArea(enableLeftMenu)
                .isLogin(false)
                .setIsNeedToolBar(enableToolbar)
                .setLeftMenuId(leftMenuId);
    }

    public void onCreateHybrid() {
        // Goes from 0 to 1 on the first call, which onBackPressed requires.
        isFirstLoad++;
        mHybridContext = new HybridContext(getActivity());
        mThingWebView = new ThingWebview(getActivity());
        mThingWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mThingWebView.setWebChromeClient(new ThingChromeClient(mHybridContext));
        WebSettings settings = mThingWebView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mThingWebView.clearHistory();
        // Replaces the chrome client set above, keeping ThingChromeClient behaviour and adding
        // progress logging.
        mThingWebView.setWebChromeClient(new ThingChromeClient(mHybridContext) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                L.i("avs-web-authorize", "onProgressChanged: " + newProgress);
            }

        });




        // Hides the loading view when a page finishes or fails, and posts the outcome of each load
        // to the event bus.
        mThingWebView.setWebViewClient(new ThingWebViewClient(mHybridContext) {
            @Override
            public void onPageFinished(WebView view, String url) {
                long elapseTime = System.currentTimeMillis() - startTime;
                L.i("avs-web-authorize", "onPageFinished loading time: " + elapseTime);
                if (mLoading != null && mLoading.getVisibility() == View.VISIBLE) {
                    mLoading.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mLoading != null) {
                    mLoading.setVisibility(View.VISIBLE);
                }
                startTime = System.currentTimeMillis();
                L.i("avs-web-authorize", "onPageStarted url : " + url);

                // A start is reported as success with code 200 before the page has loaded. A later
                // failure posts a second model with the error code for the failing URL.
                AuthorizeCallBackModel.AuthorizeStatus authorizeStatus = new AuthorizeCallBackModel.AuthorizeStatus();
                authorizeStatus.code = 200;
                authorizeStatus.description = "success";
                ThingSdk.getEventBus().post(new AuthorizeCallBackModel(url, authorizeStatus));
                super.onPageStarted(view, url, favicon);
            }




            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                L.e("avs-web-authorize", "onReceivedError: " + errorCode + ", description: " + description);
                if (mLoading != null && mLoading.getVisibility() == View.VISIBLE) {
                    mLoading.setVisibility(View.GONE);
                }
                AuthorizeCallBackModel.AuthorizeStatus authorizeStatus = new AuthorizeCallBackModel.AuthorizeStatus();

                authorizeStatus.code = errorCode;
                authorizeStatus.description = description;
                ThingSdk.getEventBus().post(new AuthorizeCallBackModel(failingUrl, authorizeStatus));

            }


        });

        // The view references gathered by initViews go into the builder here. The error view and
        // subtitle are looked up from the inflated layout.
        mBuilder.setWebView(mThingWebView).setToolBar(mToolBar)
                .setCloseIcon(mCloseIcon)
                .setErrorView((WebErrorView) mContent.findViewById(R.id.viewError))
                .setRightTitle((TextView) mToolBar.findViewById(R.id.hy_sub_title))
                .setLeftMenu(mLeftMenu);

        mHybridContext.onHostCreate(getActivity());
        // The container is built from mBuilder only after the web view and toolbar views are set.
        // The fragment is then registered as the launch interceptor.
        mHybridContext.initWithContainerInstance(mBuilder.build());
        mHybridContext.setActivityLaunchInterceptor(this);
        // Bit 2 of the container's mask is set once the container exists.
        mHybridContext.getContainerInstance().getBitSetMask().set(2);

        mWebContainer = mContent.findViewById(R.id.thing_browser);
        // The web view is created in code and attached only here, and onDestroyView detaches it.
        mWebContainer.addView(mThingWebView);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContent is kept on the fragment, so the layout, views and web view are built only on
        // the first call. Later calls return the same view.
        if (mContent == null) {
            mContent = inflater.inflate(R.layout.avs_web_authorize_activity_lwa_fragment, null);

            initViews();
            // initViews must run before onCreateHybrid, because onCreateHybrid passes the toolbar,
            // close icon and left menu to the builder.
            onCreateHybrid();
        }
        return mContent;
    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes a repeat call harmless and stops the null-checked
        // forwarding in onPause, onResume and onStop.
        if (null != mHybridContext) {
            mHybridContext.onHostDestroy();
            mHybridContext = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i("avs-web-authorize","onDestroyView");
        //Note: To avoid the memory leak, you need to perform the following operations
        if (mThingWebView != null) {

            // The web view is detached from its parent before destroy, as WebView requires before
            // it is destroyed.
            mWebContainer.removeView(mThingWebView);
            mThingWebView.removeAllViews();
            mThingWebView.clearHistory();
            mThingWebView.destroy();


            try {
                // On older platform levels CookieSyncManager must exist before CookieManager is
                // used. removeAllCookie clears every cookie held by the app's WebViews, not only
                // those of this page, and any failure is only logged.
                CookieSyncManager.createInstance(mThingWebView.getContext());
                CookieManager.getInstance().removeAllCookie();
            } catch (Exception e) {
                L.e("avs-web-authorize", "AuthorizeWebViewFragment onDestroyView Exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mHybridContext) {
            // Forwarded so the hybrid container follows the fragment's pause and resume state.
            mHybridContext.onHostPause(getActivity());
        }
        if (null != mThingWebView) {
            mThingWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mHybridContext) {
            mHybridContext.onHostResume(getActivity());
        }
        // A pending permission callback runs once on resume and is then cleared, so it cannot run
        // again.
        if (null != mPermissionCallback) {
            mPermissionCallback.invoke();
            mPermissionCallback = null;
        }
        if (null != mThingWebView) {
            // Resumes the web view's processing that onPause suspended.
            mThingWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mHybridContext) {
            mHybridContext.onHostStop(getActivity());
        }
    }


}
