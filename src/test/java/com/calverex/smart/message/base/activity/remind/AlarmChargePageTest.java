/*
 * Routes through MessageApp with the phone type to open AlarmPhoneSMSActivity. The test then sets
 * the charge link on the page's view model itself and checks that the page starts WebViewActivity
 * with that link as the "Uri" extra. ThingWrapper is initialised first with a route listener that
 * records failed targets, so a link that did not resolve through the thingweb route would show up
 * in failed.
 */
package com.calverex.smart.message.base.activity.remind;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.message.MessageApp;
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel;
import com.calverex.smart.wrapper.api.ThingWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmChargePageTest {
    @Test
    public void theChargeLinkTheCloudGivesOpensInTheWebContainerThroughTheThingwebRoute() {
        // Holds the target of each route that fails; the test expects it to stay empty.
        List<String> failed = new ArrayList<>();
        // Initialisation comes before any routing, so every route failure reaches the listener.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), new RouteEventListener() {
            @Override
            public void onFaild(int errorCode, UrlBuilder urlBuilder) {
                failed.add(urlBuilder.target);
            }
        }, new ServiceEventListener() {
            @Override
            public void onFaild(String serviceName) {
            }
        });
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle type = new Bundle();
        type.putString("type", "phone");
        // Request code 0; the started intent is read from the launcher's shadow on the next line.
        new MessageApp().route(start, "deviceNoticeSetting", type, 0);
        AlarmPhoneSMSActivity phone = Robolectric.buildActivity(AlarmPhoneSMSActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // The page's view model posts the link the cloud answers with; no cloud answers here.
        new ViewModelProvider(phone, AlarmRemindViewModel.Companion.getFactory()).get(AlarmRemindViewModel.class)
                .getChargeUrl().setValue("https://pay.example.com/charge?lang=en");
        // Lets the page's observer react to the new link and start the web page.
        ShadowLooper.idleMainLooper();

        Intent web = shadowOf(phone).getNextStartedActivity();
        assertEquals(new ArrayList<String>(), failed);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link must reach the web container unchanged, query string included.
        assertEquals("https://pay.example.com/charge?lang=en", web.getStringExtra("Uri"));
    }
}
