// Stand-in for the maker's hybrid web container: the fragment that hosts one web page. It reads
// the page's settings from its arguments ("Uri", "Title", "Toolbar", "enableResetTitle",
// "enableRightMenu", "enableLeftArea", "disableBackPressed"), puts a web view with the chrome and
// web view clients its subclass makes under a toolbar (action_bar_layout), and starts the page's
// container, which loads the address. Back walks the page's history. It runs no JS bridge.
package com.calverex.smart.jsbridge.base.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.client.ThingWebViewClient;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;

public class WebViewFragment extends Fragment {
    private final ContainerInstance.Builder mBuilder = ContainerInstance.Builder.create();
    private boolean disableBackPressed;
    protected HybridContext mHybridContext;
    protected ThingWebview mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        disableBackPressed = args.getBoolean("disableBackPressed", false);
        mBuilder.setIntentTitle(args.getString("Title"))
                .setUrl(args.getString("Uri"))
                .enableResetTitleByPage(args.getBoolean("enableResetTitle", true))
                .setIsNeedRightMenu(args.getBoolean("enableRightMenu", true))
                .enableLeftArea(args.getBoolean("enableLeftArea", false))
                .setIsNeedToolBar(args.getBoolean("Toolbar", true));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.jsbridge_fragment_webview, container, false);
        Toolbar toolbar = content.findViewById(R.id.hy_toolbar_top_view);
        toolbar.setNavigationOnClickListener(v -> {
            if (!onBackPressed() && getActivity() != null) {
                getActivity().finish();
            }
        });
        mHybridContext = new HybridContext(requireActivity());
        mWebView = new ThingWebview(requireActivity());
        ThingChromeClient chromeClient = createWebChromeClient(mHybridContext);
        mWebView.setWebChromeClient(chromeClient != null ? chromeClient : new ThingChromeClient(mHybridContext));
        ThingWebViewClient webViewClient = createWebViewClient(mHybridContext);
        mWebView.setWebViewClient(webViewClient != null ? webViewClient : new ThingWebViewClient(mHybridContext));
        ((FrameLayout) content.findViewById(R.id.thing_browser)).addView(mWebView);
        mBuilder.setWebView(mWebView)
                .setToolBar(toolbar)
                .setCloseIcon(content.findViewById(R.id.hy_toolbar_close))
                .setErrorView((WebErrorView) content.findViewById(R.id.viewError))
                .setRightTitle((TextView) content.findViewById(R.id.hy_sub_title))
                .setLeftMenu((TextView) content.findViewById(R.id.hy_toolbar_left_menu));
        mHybridContext.onHostCreate(requireActivity());
        mHybridContext.initWithContainerInstance(mBuilder.build());
        return content;
    }

    protected ThingChromeClient createWebChromeClient(HybridContext context) {
        return new ThingChromeClient(context);
    }

    protected ThingWebViewClient createWebViewClient(HybridContext context) {
        return new ThingWebViewClient(context);
    }

    /** Whether the page lays itself out for a large screen; the base page does not. */
    public boolean shouldSupportPadMode() {
        return false;
    }

    /** Goes one page back in the page's history; false when back is off or there is none. */
    public boolean onBackPressed() {
        if (disableBackPressed || mHybridContext == null || !mHybridContext.getContainerInstance().canGoBack()) {
            return false;
        }
        mHybridContext.getContainerInstance().goToPage(-1);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHybridContext.onHostResume(requireActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        mHybridContext.onHostPause(requireActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHybridContext.onHostDestroy();
    }
}
