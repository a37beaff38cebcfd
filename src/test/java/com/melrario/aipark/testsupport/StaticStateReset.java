package com.melrario.aipark.testsupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.internal.ClassTracker;

/**
 * Robolectric keeps one class loader (and so the app's static state) for all tests of a run, and makes a new
 * Application for each test. ARouter.init(app) is once-only, so without this the second test's BaseApp would keep
 * the first test's context; EventBus's subscribers and sticky events, the app's activity stack, its repeat-tap
 * throttles, ButterKnife's click debouncing and the payment engine's instance would also reach the next test.
 * Robolectric calls reset() after every test (loaded through
 * META-INF/services/org.robolectric.internal.ShadowProvider); it provides no shadows itself.
 */
public class StaticStateReset implements ShadowProvider {
    @Override public void reset(ClassTracker classTracker) {
        // requests still on the wire when a test ends would post their answers into the next test's start
        AppTest.awaitRequests();
        org.robolectric.shadows.ShadowPausedLooper.resetLoopers();
        try {
            ClassLoader cl = StaticStateReset.class.getClassLoader();
            setStatic(cl, "com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic(cl, "com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            setStatic(cl, "com.alibaba.android.arouter.launcher._ARouter", "mContext", null);
            setStatic(cl, "com.alibaba.android.arouter.core.InterceptorServiceImpl", "interceptorHasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse", true, cl).getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            setStatic(cl, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);   // subscribers and sticky events
            Object stack = Class.forName("com.melrario.aipark.componentlibrary.manager.ActivityStackManager", true, cl)
                    .getMethod("getInstance").invoke(null);
            Field activities = stack.getClass().getDeclaredField("mActivities");
            activities.setAccessible(true);
            ((java.util.List<?>) activities.get(stack)).clear();
            // the repeat-tap and repeat-route throttles count in the device clock, which starts near 0 in each test
            Class<?> appUtils = Class.forName("com.melrario.aipark.componentlibrary.utils.AppUtils", true, cl);
            Field routes = appUtils.getDeclaredField("sLastRouteTime");
            routes.setAccessible(true);
            ((java.util.Map<?, ?>) routes.get(null)).clear();
            setStatic(cl, "com.melrario.aipark.componentlibrary.utils.AppUtils", "sLastClickTime", Long.MIN_VALUE / 2);
            // the ad reports and apk downloads already sent (AdManager sends each URL once per process)
            setStatic(cl, "com.melrario.aipark.componentlibrary.ad.AdManager", "adManager", null);
            // FileProvider keeps each authority's roots, which lie in the test's own directories
            Field roots = Class.forName("androidx.core.content.FileProvider", true, cl).getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // ButterKnife ignores clicks until the main looper re-enables them; a test may end before it has
            setStatic(cl, "butterknife.internal.DebouncingOnClickListener", "enabled", true);
            // the order tabs' cached lists and in-flight flags, and the first caller's context
            setStatic(cl, "com.melrario.aipark.ordercomponent.ui.controller.OrderController", "orderController", null);
            // the payment engine's single instance keeps the last order's paymentId (a new process starts without it)
            setStatic(cl, "com.melrario.aipark.componentlibrary.payment.PaymentControler", "orderController", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(ClassLoader cl, String cls, String field, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(cls, true, cl).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Override public String[] getProvidedPackageNames() { return new String[0]; }
    @Override public Collection<Map.Entry<String, String>> getShadows() { return Collections.emptyList(); }
}
