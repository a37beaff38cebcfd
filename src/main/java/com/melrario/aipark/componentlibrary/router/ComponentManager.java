/*
 * Keeps a static set of registered component class names and one shared instance that maps service
 * names to service objects. Component registration and lookup are static calls; services are
 * reached through getInstance() and are synchronized on that instance.
 */
package com.melrario.aipark.componentlibrary.router;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 组件管理: 记录已注册的组件(AppLike 类名)及各组件对外提供的服务
 */
public class ComponentManager {
    /**
     * Static, so it is shared by every caller. Registering the same name twice keeps a single
     * entry.
     */
    private static final Set<String> components = new HashSet<>();
    /**
     * Adding a service under an existing name replaces the earlier object.
     */
    private final Map<String, Object> services = new HashMap<>();

    public static ComponentManager getInstance() {
        return Holder.instance;
    }

    public static void registerComponent(String className) {
        components.add(className);
    }

    public static boolean isRegister(String className) {
        return components.contains(className);
    }

    public synchronized void addService(String serviceName, Object service) {
        services.put(serviceName, service);
    }

    public synchronized Object getService(String serviceName) {
        return services.get(serviceName);
    }

    /**
     * The nested holder class is first initialised when getInstance() first reads it, so the
     * single instance is created lazily and only once.
     */
    private static class Holder {
        private static final ComponentManager instance = new ComponentManager();
    }
}
