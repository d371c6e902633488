// Stand-in for the maker's biz-bundle wrapper: sets up the framework's router, scheme service and
// service registry (with the remote config service), and passes login events on to the registered login event callbacks
// and, as the user event, to the module apps that take it.
package com.calverex.smart.wrapper.api;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingWrapper {
    private static final List<RedirectService.UrlInterceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static volatile boolean loggedIn;

    private ThingWrapper() {
    }

    public static void init(Application application, RouteEventListener routeEventListener,
                            ServiceEventListener serviceEventListener) {
        MicroContext.setApplication(application);
        MicroServiceManager manager = MicroServiceManager.getInstance();
        manager.setServiceEventListener(serviceEventListener);
        if (manager.findServiceByInterface(SchemeService.class.getName()) == null) {
            try {
                SchemeService scheme = (SchemeService) Class
                        .forName("com.calverex.smart.framework.router.SchemeServiceImpl")
                        .getConstructor().newInstance();
                manager.registerService(SchemeService.class.getName(), scheme);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("scheme service unavailable", e);
            }
        }
        manager.registerService(RedirectService.class.getName(), new ChainRedirectService());
        if (manager.findServiceByInterface(AbsRelationService.class.getName()) == null) {
            manager.registerService(AbsRelationService.class.getName(), new CurrentRelation());
        }
        if (manager.findServiceByInterface(AbsLoginEventService.class.getName()) == null) {
            manager.registerService(AbsLoginEventService.class.getName(), new LoginEvents());
        }
        if (manager.findServiceByInterface(TangramApiService.class.getName()) == null) {
            // The framework's remote config: no cloud config reaches it, so it answers each caller's default,
            // but for the scene group's: this build has no scene mini-app, so scenes are built on the app's own pages.
            TangramApiService config = new TangramApiService();
            config.path("scene:group").put("supportMiniApp", false);
            manager.registerService(TangramApiService.class.getName(), config);
        }
        SchemeService scheme = manager.findServiceByInterface(SchemeService.class.getName());
        scheme.registerRouteEventListener(routeEventListener);
    }

    public static void onLogin() {
        loggedIn = true;
        AbsLoginEventService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsLoginEventService.class.getName());
        if (service instanceof LoginEvents) {
            ((LoginEvents) service).onLogin();
        }
        sendUserEvent(true);
    }

    public static void onLogout(Context context) {
        loggedIn = false;
        AbsLoginEventService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsLoginEventService.class.getName());
        if (service instanceof LoginEvents) {
            ((LoginEvents) service).tellLogout();
        }
        sendUserEvent(false);
    }

    private static void sendUserEvent(boolean login) {
        SchemeService scheme = MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName());
        if (scheme != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("login", login);
            scheme.sendEvent("global_user_event", bundle);
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void registerRouter(RedirectService.UrlInterceptor urlInterceptor) {
        INTERCEPTORS.add(urlInterceptor);
    }

    public static <T extends MicroService, K extends T> void registerService(Class<T> interfaceClass, K implement) {
        MicroServiceManager.getInstance().registerService(interfaceClass.getName(), implement);
    }

    /** Runs the registered url interceptors in turn; each one continues or stops the route. */
    private static final class ChainRedirectService extends RedirectService {
        @Override
        public void redirectUrl(UrlBuilder urlBuilder, InterceptorCallback callback) {
            next(0, urlBuilder, callback);
        }

        private void next(int index, UrlBuilder builder, InterceptorCallback callback) {
            if (index >= INTERCEPTORS.size()) {
                callback.onContinue(builder);
                return;
            }
            INTERCEPTORS.get(index).forUrlBuilder(builder, new InterceptorCallback() {
                @Override
                public void interceptor(String message) {
                    callback.interceptor(message);
                }

                @Override
                public void onContinue(UrlBuilder next) {
                    next(index + 1, next, callback);
                }
            });
        }

        @Override
        public void registerUrlInterceptor(UrlInterceptor interceptor) {
            registerRouter(interceptor);
        }
    }

    /** The current home (group) of the session, held in memory. */
    private static final class CurrentRelation extends AbsRelationService {
        private volatile long gid;
        private volatile String name;

        @Override
        public long getCurrentGid() {
            return gid;
        }

        @Override
        public String getCurrentName() {
            return name;
        }

        @Override
        public void shiftCurrentRelation(long gid, String name) {
            this.gid = gid;
            this.name = name;
            notifyRelationShift(gid, name == null ? "" : name);
        }
    }

    /** Keeps the login event callbacks the app registers and tells them of a login or logout. */
    private static final class LoginEvents extends AbsLoginEventService {
        void onLogin() {
            for (LoginEventCallback callback : getLoginEventCallbacks()) {
                callback.onLogin();
            }
        }

        void tellLogout() {
            for (LoginEventCallback callback : getLoginEventCallbacks()) {
                callback.onLogout();
            }
        }

        @Override
        public void onLogout(Context context) {
            ThingWrapper.onLogout(context);
        }
    }
}
