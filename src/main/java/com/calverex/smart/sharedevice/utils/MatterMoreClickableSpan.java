/*
 * A clickable text span that opens a help page through the in-app "thingweb" route. The page
 * address comes from the user plugin's cached domain table under the "help_center" and
 * "matter_faq" keys. The span also draws its text in the theme colour with no underline. The
 * Context passed in is used both for the language lookup and for routing.
 */
package com.calverex.smart.sharedevice.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.theme.R;

public class MatterMoreClickableSpan extends ClickableSpan {
    private final Context context;

    public MatterMoreClickableSpan(Context context) {
        this.context = context;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(@NonNull View view) {
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        // With no user plugin the click does nothing at all.
        if (plugin != null) {
            String queryDomainByBizCodeAndKeyFromCache = plugin.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", "matter_faq");
            // Only a non-empty address gets the lang query parameter, so a base address gains lang
            // set to the app's current language code.
            if (!TextUtils.isEmpty(queryDomainByBizCodeAndKeyFromCache)) {
                Uri.Builder buildUpon = Uri.parse(queryDomainByBizCodeAndKeyFromCache).buildUpon();
                buildUpon.appendQueryParameter("lang", ThingCommonUtil.getLang(this.context));
                queryDomainByBizCodeAndKeyFromCache = buildUpon.build().toString();
            }
            // The route runs even when the lookup was empty, passing that unchanged value as
            // "Uri".
            UrlRouter.execute(UrlRouter.makeBuilder(this.context, "thingweb").putString("Uri", queryDomainByBizCodeAndKeyFromCache));
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        // Replaces the link colour that ClickableSpan would otherwise use, and turns off its
        // underline.
        textPaint.setColor(this.context.getResources().getColor(R.color.thing_theme_color_m4));
        textPaint.setUnderlineText(false);
    }
}
