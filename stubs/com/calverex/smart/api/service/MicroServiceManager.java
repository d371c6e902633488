// Stand-in for the maker's framework service registry: services registered by interface name,
// the framework's own services, and the classes the sources mark @ThingService, made on first
// lookup.
package com.calverex.smart.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, MicroService> services = new ConcurrentHashMap<>();
    private volatile ServiceEventListener serviceEventListener;

    private MicroServiceManager() {
        // The framework's own services, which no module of the app registers.
        services.put(com.calverex.smart.commonbiz.api.AbsDeviceService.class.getName(),
                new com.calverex.smart.commonbiz.api.DeviceService());
        services.put(com.calverex.smart.family.api.AbsFamilyBusinessService.class.getName(),
                new com.calverex.smart.family.api.FamilyBusinessService());
        services.put(com.calverex.smart.panel.ota.AbsOtaUseCaseService.class.getName(),
                new com.calverex.smart.panel.ota.OtaUseCaseService());
        services.put(com.calverex.loguploader.api.LogUploaderService.class.getName(),
                new com.calverex.loguploader.api.LogUploaderService());
        services.put(com.calverex.smart.ws.channel.api.WSChannelService.class.getName(),
                new com.calverex.smart.ws.channel.api.WSChannelService());
        services.put(H5Service.class.getName(), new com.calverex.smart.jsbridge.base.webview.WebH5Service());
        services.put(com.calverex.smart.gallerypick.api.AbsImagePickerService.class.getName(),
                new com.calverex.smart.gallerypick.ImagePickerService());
        services.put(com.calverex.smart.device.list.api.service.AbsDeviceDataService.class.getName(),
                new com.calverex.smart.device.list.api.service.DeviceDataService());
        services.put(com.calverex.smart.home.adv.api.service.AbsHomeCardService.class.getName(),
                new com.calverex.smart.home.adv.api.service.HomeCardService());
        services.put(com.calverex.smart.ai.assistant.api.AIAssistantEnableService.class.getName(),
                new com.calverex.smart.ai.assistant.api.AIAssistantOffService());
    }

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerService(String interfaceName, MicroService service) {
        services.put(interfaceName, service);
    }

    public void setServiceEventListener(ServiceEventListener listener) {
        serviceEventListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        MicroService service = services.get(interfaceName);
        String marked = ThingServiceRegistry.SERVICES.get(interfaceName);
        if (service == null && marked != null) {
            MicroService made = create(marked);
            if (made != null) {
                MicroService before = services.putIfAbsent(interfaceName, made);
                service = before != null ? before : made;
                if (before == null) {
                    made.onCreate(); // as the framework starts a service it makes
                }
            }
        }
        if (service == null && serviceEventListener != null) {
            serviceEventListener.onFaild(interfaceName);
        }
        return (T) service;
    }

    /** An instance of a service class the sources mark @ThingService, or null if it has none. */
    private static MicroService create(String className) {
        try {
            return (MicroService) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
