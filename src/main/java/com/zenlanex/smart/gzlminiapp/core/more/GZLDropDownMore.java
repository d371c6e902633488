/*
 * Builds the drop-down more popup: an arrow popup with a dimmer behind it, which an outside touch
 * can reach, holding the dropdown layout. The popup's background color and margins come from the
 * mini app's theme and dimension resources. It exposes the layout's item container and a
 * GZLMoreDelegate for the same activity and mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.widget.MiniAppPopArrow;
import com.sytanix.R;

public class GZLDropDownMore {

    public final Context context;

    public final MiniAppPopArrow popArrow;

    /**
     * Replaced in the constructor by the pixel size of 1dp, so the default 3 applies only before
     * construction finishes.
     */
    public int offset = 3;

    public final LinearLayout container;
    public final GZLMoreDelegate delegate;

    public GZLDropDownMore(final FragmentActivity context, MiniApp app, String content) {
        this.context = context;
        this.delegate = new GZLMoreDelegate(context, app);

        popArrow = new MiniAppPopArrow(context);
        popArrow.backgroundColor = AppThemeUtil.getThemeAdapterForApp(app.miniAppId).get_B1_Color();

        // Inflated without a parent and handed to the popup at the end of the constructor.
        View morePager = LayoutInflater.from(context).inflate(R.layout.gzl_dropdown_more, null);
        popArrow.isShowDimmer = true;
        popArrow.setOutsideTouchable(true);

        // Replaces the B1 color set above, so the popup shows the theme's B4 color.
        popArrow.backgroundColor = AppThemeUtil.getThemeAdapterForApp(app.miniAppId).get_B4_Color();
        offset = context.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_1);
        // The 12dp margin is applied equally to all four sides of the popup.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_12);
        popArrow.leftMargin = margin;
        popArrow.rightMargin = margin;
        popArrow.topMargin = margin;
        popArrow.bottomMargin = margin;

        container = morePager.findViewById(R.id.miniapp_more_dropdown_container);

        popArrow.setContentView(morePager);
    }
}
