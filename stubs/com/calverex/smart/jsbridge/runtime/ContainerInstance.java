// Stand-in for the maker's hybrid web container: one web page host built from its settings. On
// start it titles the toolbar, shows or hides the toolbar, right title and left menu as set, and
// loads the page's address into its web view; going back walks the web view's history. It runs
// no JS bridge.
package com.calverex.smart.jsbridge.runtime;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.jsbridge.view.WebErrorView;

import java.util.BitSet;

public class ContainerInstance {
    private final Builder settings;
    private final BitSet bitSetMask = new BitSet();

    private ContainerInstance(Builder settings) {
        this.settings = settings;
    }

    public static class Builder {
        private String title;
        private String url;
        private boolean resetTitleByPage = true;
        private boolean needRightMenu = true;
        private boolean leftArea;
        private boolean login;
        private boolean needToolBar = true;
        private int leftMenuId = -1;
        private WebView webView;
        private Toolbar toolBar;
        private View closeIcon;
        private WebErrorView errorView;
        private TextView rightTitle;
        private TextView leftMenu;

        public static Builder create() {
            return new Builder();
        }

        public Builder setIntentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder enableResetTitleByPage(boolean enable) {
            this.resetTitleByPage = enable;
            return this;
        }

        public Builder setIsNeedRightMenu(boolean need) {
            this.needRightMenu = need;
            return this;
        }

        public Builder enableLeftArea(boolean enable) {
            this.leftArea = enable;
            return this;
        }

        /** Whether the page needs the user's session (kept; no session is handed to a page here). */
        public Builder isLogin(boolean login) {
            this.login = login;
            return this;
        }

        public Builder setIsNeedToolBar(boolean need) {
            this.needToolBar = need;
            return this;
        }

        public Builder setLeftMenuId(int leftMenuId) {
            this.leftMenuId = leftMenuId;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setToolBar(Toolbar toolBar) {
            this.toolBar = toolBar;
            return this;
        }

        public Builder setCloseIcon(View closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setErrorView(WebErrorView errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setRightTitle(TextView rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setLeftMenu(TextView leftMenu) {
            this.leftMenu = leftMenu;
            return this;
        }

        public ContainerInstance build() {
            return new ContainerInstance(this);
        }
    }

    void start() {
        if (settings.toolBar != null) {
            settings.toolBar.setVisibility(settings.needToolBar ? View.VISIBLE : View.GONE);
            settings.toolBar.setTitle(settings.title);
        }
        if (settings.rightTitle != null) {
            settings.rightTitle.setVisibility(settings.needRightMenu ? View.VISIBLE : View.GONE);
        }
        if (settings.leftMenu != null) {
            settings.leftMenu.setVisibility(settings.leftArea ? View.VISIBLE : View.GONE);
        }
        if (settings.closeIcon != null) {
            settings.closeIcon.setVisibility(View.GONE);
        }
        if (settings.errorView != null) {
            settings.errorView.setVisibility(View.GONE);
        }
        if (settings.webView != null && !TextUtils.isEmpty(settings.url)) {
            settings.webView.loadUrl(settings.url);
        }
    }

    /** Shows the close icon while the page can go back. */
    void showCloseIcon(boolean show) {
        if (settings.closeIcon != null) {
            settings.closeIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onPageFinished(String pageTitle) {
        if (settings.resetTitleByPage && settings.toolBar != null && !TextUtils.isEmpty(pageTitle)) {
            settings.toolBar.setTitle(pageTitle);
        }
    }

    public WebErrorView getErrorView() {
        return settings.errorView;
    }

    public String getUrl() {
        return settings.url;
    }

    public boolean canGoBack() {
        return settings.webView != null && settings.webView.canGoBack();
    }

    public BitSet getBitSetMask() {
        return bitSetMask;
    }

    /** Steps through the web view's history: -1 is back. */
    public void goToPage(int steps) {
        if (settings.webView != null && settings.webView.canGoBackOrForward(steps)) {
            settings.webView.goBackOrForward(steps);
        }
    }
}
