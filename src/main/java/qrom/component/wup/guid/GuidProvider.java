/*
 * Supplies the guid by delegating to the shared ItemClickListener instance. refreshGuid starts a
 * request. getGuid returns the held guid when it passes validation; otherwise it starts a new
 * request and returns the default guid for the current call.
 */
package qrom.component.wup.guid;

import qrom.component.wup.QRomWupConstants;
import qrom.component.wup.QRomWupDataBuilder;

class GuidProvider implements EditProfileClickListener
{
    @Override
    public final int refreshGuid()
    {
        return ItemClickListener.INSTANCE.requestGuid();
    }

    @Override
    public final void onFailure()
    {
    }

    @Override
    public final byte[] getGuid()
    {
        ItemClickListener instance = ItemClickListener.INSTANCE;
        byte[] guid = instance.guidHolder.guid;
        if (!QRomWupDataBuilder.isGuidValidate(guid))
        {
            // Invalid guid: start a new request and fall back to the default one
            instance.requestGuid();
            return QRomWupConstants.WUP_DEFAULT_GUID;
        }
        return guid;
    }

    public GuidProvider()
    {
    }
}
