/*
 * Builds the message-center tab list and posts it to LiveData when the red-dot service reports
 * back. requestMessageNew looks up IPersonalRedDotService and hands it a DispatchFunction with
 * selector 0. When the service invokes it, invokeRequestMessageNew routes to postMessageList,
 * which rebuilds the list with getMessageList. getMessageList makes three entries in fixed order:
 * alarm, family or device, and notification. Each entry's unread flag is read from secure
 * preferences each time the list is built. If the service cannot be found, no request is made and
 * the LiveData is left unchanged.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {
    public MessageContainerRepositoryImpl() { }

    /**
     * Static bridge that DispatchFunction selector 0 calls so the callback can reach the private
     * postMessageList; the instance is passed in as impl.
     */
    public static Unit invokeRequestMessageNew(MessageContainerRepositoryImpl impl, Context context, MutableLiveData listLiveData, MessageHasNew messageHasNew) {
        return impl.postMessageList(context, listLiveData, messageHasNew);
    }

    @Override
    public void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> listLiveData) {

        // The lookup is by the interface's class name; a null result means the service is absent,
        // and the method then returns without posting anything.
        IPersonalRedDotService service = (IPersonalRedDotService) MicroContext.findServiceByInterface(IPersonalRedDotService.class.getName());
        if (service != null) {

            service.requestMessageNew(new DispatchFunction(this, 0, context, listLiveData));
        }

    }

    /**
     * The MessageHasNew payload is not read; the list is rebuilt from the stored flags. postValue
     * is used because the service callback may arrive off the main thread.
     */
    private Unit postMessageList(Context context, MutableLiveData<List<MessageContainerBean>> listLiveData, MessageHasNew messageHasNew) {

        listLiveData.postValue(getMessageList(context));

        return null;
    }

    @Override
    public void cancelAll() {}

    @Override
    public List<MessageContainerBean> getMessageList(Context context) {
        List<MessageContainerBean> result = new ArrayList<>();
        // Entries are added in a fixed order with the codes 1, 2 and 3, so the tab positions stay
        // stable across rebuilds.
        result.add(new MessageContainerBean(
                context.getString(R.string.message_center_alarm),
                1,
                ThingSecurityPreferenceGlobalUtil.getBoolean("message_alarm_has_new"),
                context.getString(R.string.message_center_alarm),
                "4lPNGV7FJd0TytMWAIlYq",
                R.drawable.personal_message_icon_tab_alarm
        ));
        // The second slot keeps code 2 and the message_family_has_new flag in both branches; only
        // its title and icon switch to the device variant when home management is not supported.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            result.add(new MessageContainerBean(
                    context.getString(R.string.message_center_family),
                    2,
                    ThingSecurityPreferenceGlobalUtil.getBoolean("message_family_has_new"),
                    context.getString(R.string.message_center_family),
                    "44NhlNmZYtiAkePW4MFus",
                    R.drawable.personal_message_icon_tab_family
            ));
        } else {
            result.add(new MessageContainerBean(
                    context.getString(R.string.thing_message_center_device),
                    2,
                    ThingSecurityPreferenceGlobalUtil.getBoolean("message_family_has_new"),
                    context.getString(R.string.thing_message_center_device),
                    "44NhlNmZYtiAkePW4MFus",
                    R.drawable.personal_message_icon_tab_device
            ));
        }

        result.add(new MessageContainerBean(
                context.getString(R.string.message_center_notify),
                3,
                ThingSecurityPreferenceGlobalUtil.getBoolean("message_notification_has_new"),
                context.getString(R.string.message_center_notify),
                "4iaqCi29r7orQ4GCrnENN",
                R.drawable.personal_message_icon_tab_notification
        ));

        return result;
    }


}
