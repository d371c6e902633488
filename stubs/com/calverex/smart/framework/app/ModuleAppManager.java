// Stand-in for the maker's framework module app registry: module apps registered by route target
// and event name; a module app the sources mark @ThingRouter is made on its first route, and one
// whose invokeEvent takes an event (ThingEventRegistry) on the first sending of that event; the web
// container's "thingweb" route is registered from the start.
package com.calverex.smart.framework.app;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.framework.config.EventModule;
import com.calverex.smart.jsbridge.base.webview.WebViewApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleAppManager {
    private static final ModuleAppManager INSTANCE = new ModuleAppManager();

    private final Map<String, ModuleApp> appsByTarget = new ConcurrentHashMap<>();
    private final Map<String, ModuleApp> appsByClass = new ConcurrentHashMap<>();
    private final Map<String, List<EventModule>> eventApps = new ConcurrentHashMap<>();

    private ModuleAppManager() {
        // The framework's own web container answers "thingweb"; no source marks it.
        registerModuleApp(new WebViewApp(), "thingweb");
    }

    public static ModuleAppManager getInstance() {
        return INSTANCE;
    }

    public void registerModuleApp(ModuleApp app, String... targets) {
        appsByClass.put(app.getClass().getName(), app);
        for (String target : targets) {
            appsByTarget.put(target, app);
        }
    }

    public void registerEvent(String eventName, ModuleApp app, boolean thread) {
        appsByClass.put(app.getClass().getName(), app);
        EventModule module = new EventModule();
        module.name = app.getClass().getName();
        module.thread = thread;
        eventApps.computeIfAbsent(eventName, this::listed).add(module);
    }

    public ModuleApp getModuleAppByTarget(String target) {
        return target == null ? null : appsByTarget.computeIfAbsent(target, this::marked);
    }

    public ModuleApp getModuleAppByClass(String className) {
        return appsByClass.get(className);
    }

    public String getModuleClassByTarget(String target) {
        ModuleApp app = getModuleAppByTarget(target);
        return app == null ? null : app.getClass().getName();
    }

    public List<EventModule> getEventApps(String eventName) {
        return eventName == null ? null : eventApps.computeIfAbsent(eventName, this::listed);
    }

    /** An instance of the module app the sources mark @ThingRouter for that target, or null. */
    private ModuleApp marked(String target) {
        String className = ThingRouterRegistry.ROUTES.get(target);
        return className == null ? null : made(className);
    }

    /** The module apps the sources list as taking that event, each made once and told on the main thread. */
    private List<EventModule> listed(String eventName) {
        List<EventModule> modules = new ArrayList<>();
        for (String className : ThingEventRegistry.EVENTS.getOrDefault(eventName, new ArrayList<>())) {
            if (made(className) != null) {
                EventModule module = new EventModule();
                module.name = className;
                modules.add(module);
            }
        }
        return modules;
    }

    private ModuleApp made(String className) {
        return appsByClass.computeIfAbsent(className, name -> {
            try {
                return (ModuleApp) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
        });
    }
}
