/*
 * Answers configuration lookups by key, layering three sources: the caller's default, then a
 * static value from PackConfigStatic's reflected fields, then, for getBoolean and getString only,
 * a dynamic value from the TangramApiService under the path "oem:config". A boolean resource can
 * switch the dynamic layer off, so only the static lookup runs. The service is found lazily
 * through the service manager and kept in a shared AtomicReference once found.
 */
package com.calverex.smart.thingpackconfig;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * OEM 相关的配置项
 */
public final class PackConfig {

    /** OEM 动态化配置是否关闭 */
    private static boolean isCloseOEMDynamic() {
        Context ctx = MicroContext.getApplication();
        // With no application context, dynamic updates count as enabled.
        if (ctx == null) {
            return false;
        }
        // A missing or unreadable resource also counts as enabled, so the dynamic lookup still
        // runs.
        try {
            return ctx.getResources()
                .getBoolean(R.bool.close_oem_config_dynamic_update);
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stays null until a lookup finds the service, so each call retries the lookup until then.
     */
    private static final AtomicReference<TangramApiService> serviceRef =
            new AtomicReference<>();

    private static final PackConfigStatic packConfigStatic = new PackConfigStatic();

    public static TangramApiService getService() {
        if (serviceRef.get() == null) {
            TangramApiService service =
                (TangramApiService) MicroContext.getServiceManager()
                    .findServiceByInterface(TangramApiService.class.getName());
            if (service != null) {
                // The reference only goes from null to non-null, so a failed swap means another
                // thread already stored a service; the loop then ends, and every caller returns
                // the stored instance.
                while (!serviceRef.compareAndSet(null, service) && serviceRef.get() == null) {
                }
            }
        }
        return serviceRef.get();
    }

    public static void addValueDelegate(Class<?> delegate) {
        packConfigStatic.addValueDelegate(delegate);
    }

    public static int staticValueInteger(String key, int def) {
        return packConfigStatic.valueInteger(key, def);
    }

    public static Integer staticValueIntegerObj(String key, Integer def) {
        return packConfigStatic.valueIntegerObj(key, def);
    }

    public static String staticValueString(String key, String def) {
        return packConfigStatic.valueString(key, def);
    }

    public static boolean staticValueBoolean(String key, boolean def) {
        return packConfigStatic.valueBoolean(key, def);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // The static value replaces the caller's default and becomes the fallback given to the
        // service, so a static field overrides the caller's default.
        defaultValue = staticValueBoolean(key, defaultValue);
        if (isCloseOEMDynamic()) {
            return defaultValue;
        }
        // With no service registered, the static value, or else the caller's default, is returned.
        TangramApiService service = getService();
        return service == null ? defaultValue :
            service.path("oem:config").valueBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        defaultValue = staticValueString(key, defaultValue);
        if (isCloseOEMDynamic()) {
            return defaultValue;
        }
        TangramApiService service = getService();
        return service == null ? defaultValue :
            service.path("oem:config").valueString(key, defaultValue);
    }

    public static Boolean staticValueBooleanObj(String key, Boolean def) {
        return packConfigStatic.valueBooleanObj(key, def);
    }

    public static Object staticValueObject(String key, Object def) {
        return packConfigStatic.valueObject(key, def);
    }



}
