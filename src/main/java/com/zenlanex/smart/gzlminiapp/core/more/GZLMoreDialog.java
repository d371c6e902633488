/*
 * Shows a bottom sheet for a mini app with its name, icon and provider label, plus two rows of
 * tappable entries: system entries built by GZLMoreDelegate and custom menus read for the scene.
 * The constructor inflates the layout and posts the registration of three bus observers, which
 * keep the header in sync while the sheet is open; dismiss removes them again. show fills the
 * header and builds each entry through createBoardItemView, which also sets the red dot from the
 * mini app's counter and posts a text size step. Taps go through BoardItemClickListener to the
 * delegate.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLBoardRedBotManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.IGZLBoardRedBotManger;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.sytanix.R;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GZLMoreDialog extends GZLBaseDialog {

    /**
     * Builds the system entries, resolves their icons and titles, and receives every tap through
     * handleItemClick.
     */
    public final GZLMoreDelegate delegate;
    /**
     * The scene key is passed to the delegate, to the custom menu lookup and to the red dot
     * counter, so all three read data for the same scene.
     */
    public final String sceneId;
    public final LinearLayout systemLayout;
    public final LinearLayout customLayout;
    public final LinearLayout navContainer;
    public final View topLine;
    public final TextView appNameView;
    public final SimpleDraweeView appIcon;
    public final TextView providerView;

    public GZLMoreDialog(Context context, MiniApp miniApp, String sceneId) {
        super(context, miniApp, R.style.MiniAppDialog);
        this.sceneId = sceneId;
        this.delegate = new GZLMoreDelegate(getOwnerActivity(), miniApp);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_more, null);
        this.setContentView(root);

        navContainer = root.findViewById(R.id.layout_nav_container);
        topLine = root.findViewById(R.id.line_top);
        systemLayout = findViewById(R.id.gzl_layout_system);

        appIcon = root.findViewById(R.id.miniapp_more_app_icon);
        appNameView = root.findViewById(R.id.miniapp_more_app);
        providerView = root.findViewById(R.id.miniapp_provider);
        TextView cancelBtn = root.findViewById(R.id.miniapp_more_cancel);
        customLayout = root.findViewById(R.id.gzl_layout_custom);
        // The navigation row starts visible only when a mini app exists and is not yet launched; a
        // hide event can change this later.
        if (this.miniApp != null && !this.miniApp.isLaunched) {
            navContainer.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
        } else {
            navContainer.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(v -> dismiss());
        cancelBtn.setText(GZLMiniAppUtil.getLangStringByKey(this.miniApp, "MINI_PLATFORM_CANCEL"));

        // The observer fields are already assigned when this body runs, because Java runs field
        // initializers right after the super call. The posted registrars therefore never see a
        // null observer.
        ThreadPoolManager.runOnMainThread(new BoardEventRegistrar(this, 0));
        ThreadPoolManager.runOnMainThread(new BoardEventRegistrar(this, 1));
        ThreadPoolManager.runOnMainThread(new BoardEventRegistrar(this, 2));
    }

    /**
     * There is one observer per event type. These type numbers must match the ones given to
     * BoardEventRegistrar so that each observer casts the payload it actually receives.
     */
    public final BoardEventObserver boardObserver = new BoardEventObserver(this, 0);

    public final BoardEventObserver iconObserver = new BoardEventObserver(this, 1);

    public final BoardEventObserver hideObserver = new BoardEventObserver(this, 2);

    @Override
    public final void dismiss() {
        super.dismiss();
        // Removal is posted to the main thread, matching where observeForever ran. Without it, the
        // bus would keep calling these observers, and keep holding the dialog, after the dialog
        // closes.
        ThreadPoolManager.runOnMainThread(() -> {
            BoardEventObserver hideX = this.hideObserver;
            BoardEventObserver iconX = this.iconObserver;
            BoardEventObserver boardX = this.boardObserver;
            if (boardX != null) {
                ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().removeObserver(boardX);
            }
            if (iconX != null) {
                ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().removeObserver(iconX);
            }
            if (hideX != null) {
                ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().removeObserver(hideX);
            }
        });
    }

    @Override
    public final void show() {
        // Gravity must be set before super.show so that the window opens anchored to the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        MiniApp miniApp = this.miniApp;
        // With no mini app, none of the content is built and an empty sheet is shown.
        if (miniApp != null) {
            //设置title
            String title = "";
            // The display name takes priority as the title. miniAppKey is used only when the
            // display name is empty.
            if (!TextUtils.isEmpty(miniApp.getDisplayName())) {
                title = miniApp.getDisplayName();
            } else {
                title = miniApp.miniAppKey;
            }
            String displayName = title;

            appNameView.setText(displayName);
            // appType 3 never shows an icon. For other types, getIcon() is used as the icon
            // URI. If it is empty, no icon is loaded.
            if (miniApp.appType == 3) {
                appIcon.setVisibility(View.GONE);
            } else {
                appIcon.setVisibility(View.VISIBLE);
                String uri = miniApp.getIcon();

                if (!TextUtils.isEmpty(uri)) {
                    loadAppIcon(uri);
                }
            }

            DevelopInfo developerInfo = null;
            if (miniApp.miniAppInfo != null) {
                developerInfo = miniApp.miniAppInfo.getDeveloperInfo();
            }

            // The type stays empty when there is no app info or no developer info, which leads to
            // the hidden provider label.
            String type = "";
            if (developerInfo != null) {
                type = developerInfo.providerType;
            }


            // Only the official and third-party provider types show a label, each with its own
            // localized text from the mini app.
            if (DevelopInfo.TYPE_OFFICIAL.equals(type)) {
                providerView.setVisibility(View.VISIBLE);

                String officialText = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_OFFICIAL_TIP");
                providerView.setText(officialText);
            } else if (DevelopInfo.TYPE_THIRD.equals(type)) {
                providerView.setVisibility(View.VISIBLE);

                String thirdText = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_THIRD_TIP");
                providerView.setText(thirdText);
            } else {
                providerView.setVisibility(View.GONE);
            }

            // System entries go into systemLayout. Null entries and entries whose isShow is false
            // are skipped.
            ArrayList<CustomBoardItem> items = (ArrayList<CustomBoardItem>) this.delegate.buildBoardItems(this.sceneId);

            for (CustomBoardItem item : items) {
                if (item == null) continue;
                if (!item.isShow()) continue;
                Drawable icon = this.delegate.getIcon(item);
                String text = this.delegate.getTitle(item);
                View view = createBoardItemView(item, icon, text, new BoardItemClickListener(this, item, 0));
                systemLayout.addView(view);
            }

            // These are the custom menus for this scene. When the list is null or empty, the whole
            // custom row is hidden instead of being shown empty.
            List<CustomBoardItem> menus = GZLMiniAppUtil.getBoardMenus2(miniApp, this.sceneId);
            boolean isNullOrEmpty = menus == null || menus.isEmpty();
            if (!isNullOrEmpty) {
                customLayout.setVisibility(View.VISIBLE);
                Iterator iterator = menus.iterator();

                while (iterator.hasNext()) {
                    final CustomBoardItem menu = (CustomBoardItem) iterator.next();
                    boolean shown = menu.isShow();
                    if (!shown) {
                        continue;
                    }

                    View.OnClickListener onClickListener = new BoardItemClickListener(this, menu, 1);
                    // A null drawable from the package path lets createBoardItemView fall back to
                    // loading an iconPath that starts with https.
                    Drawable drawable = DrawableUtil.loadBitmapDrawable(getContext(), miniApp, menu.getIconPath());
                    // The menu text is treated as an i18n key and replaced by the localized
                    // string, which createBoardItemView then stores back on the item.
                    String title1 = GZLMiniAppUtil.getLangStringByI18nKey(miniApp, menu.getText());
                    View view = this.createBoardItemView(menu, drawable, title1, onClickListener);
                    customLayout.addView(view);
                }
            } else {
                customLayout.setVisibility(View.GONE);
            }
        }

        super.show();
    }


    /**
     * Inflates one entry view. A local drawable takes priority; otherwise an iconPath starting
     * with https is loaded into the drawee, and with neither, both icon containers keep their
     * layout defaults. Example: a null icon with an https path makes the plain container
     * INVISIBLE, so it still takes space, and shows the drawee container.
     */
    public final View createBoardItemView(CustomBoardItem item, Drawable icon, String title, View.OnClickListener listener) {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_miniapp_more_item, null, false);
        ImageView iconView = view.findViewById(R.id.gzl_dialog_miniapp_more_item_icon);
        SimpleDraweeView iconDrawee = view.findViewById(R.id.gzl_dialog_miniapp_more_item_icon_drawee);
        RelativeLayout iconContainer = view.findViewById(R.id.gzl_dialog_miniapp_more_item_icon_container);
        RelativeLayout iconDraweeContainer = view.findViewById(R.id.gzl_dialog_miniapp_more_item_icon_drawee_container);
        TextView textView = view.findViewById(R.id.gzl_dialog_miniapp_more_item_text);
        if (icon != null) {
            iconContainer.setVisibility(View.VISIBLE);
            iconDraweeContainer.setVisibility(View.GONE);
            iconView.setImageDrawable(icon);
        } else {
            if (item.getIconPath() != null && item.getIconPath().startsWith("https")) {
                iconDrawee.setImageURI(Uri.parse(item.getIconPath()));
                iconContainer.setVisibility(View.INVISIBLE);
                iconDraweeContainer.setVisibility(View.VISIBLE);
            }
        }

        // Overwrites the item's text with the displayed title, so the item keeps the resolved text
        // after this call.
        item.setText(title);
        if (textView != null) {
            // The label is set through ThreadPoolManager.runOnMainThread. TextEllipsizeRunnable
            // skips the size check when the view has no layout yet.
            ThreadPoolManager.runOnMainThread(new TextEllipsizeRunnable(this, textView, title));
        }

        int redBotNum = 0;
        View redBotView = view.findViewById(R.id.gzl_dialog_miniapp_more_red_bot_icon);

        // A null manager makes this call throw NullPointerException. The exception is logged and
        // the count stays 0, so the dot stays hidden.
        try {
            IGZLBoardRedBotManger manager = this.miniApp.getBoardRedBotManager();
            redBotNum = ((GZLBoardRedBotManager) manager).getRedBotNum(item.getKey(), this.sceneId);
        } catch (NullPointerException e) {
            GZLLog.e("GZLMoreDialog", e.getMessage());
        }

        // Any positive count shows the dot; 0 or a negative count hides it.
        redBotView.setVisibility(redBotNum > 0 ? View.VISIBLE : View.GONE);
        view.setOnClickListener(listener);
        return view;
    }


    /**
     * Resolves an icon reference for the header. A reference with a scheme is used as given; one
     * without a scheme, such as img/icon.png, becomes a file URI built from the mini app's root
     * path plus the separator plus img/icon.png. Nothing happens when appIcon is null.
     */
    public final void loadAppIcon(String uri) {
        if (appIcon != null) {
            Uri parse = Uri.parse(uri);

            if (TextUtils.isEmpty(parse.getScheme())) {
                String iconPath = GZLMiniAppPackage.getMiniAppRootPath(miniApp.miniAppInfo) + File.separator + uri;
                parse = new Uri.Builder().scheme("file").path(iconPath).build();
            }

            appIcon.setImageURI(parse);
        }
    }
}
